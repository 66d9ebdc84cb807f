/*
 * Builds a seek index of time and byte position pairs while data is read, then maps times to
 * positions and back for seeking. The constructor seeds the index with time 0 at the first
 * position, maybeAddSeekPoint appends later pairs, and the lookups read both lists at the same
 * index.
 */
package media.seek;

import n2.y_2;
import n2.z_2;

import y3.l0_2;
import y3.s_2;

/* package */ final class IndexSeeker implements Seeker {

  private long durationUs;
  private final long dataEndPosition;
  private final s_2 timesUs;
  private final s_2 positions;

  public IndexSeeker(long durationUs, long firstPosition, long endPosition) {
    this.durationUs = durationUs;
    this.dataEndPosition = endPosition;
    this.timesUs = new s_2();
    this.positions = new s_2();
    // Both lists grow together, so index i of one pairs with index i of the other.
    this.timesUs.a(0L);
    this.positions.a(firstPosition);
  }

  // True when the time lies too close to the last indexed time to add another point.
  public boolean isTimeUsInIndex(long timeUs) {
    return timeUs - this.timesUs.b(this.timesUs.c() - 1)
        < 100000;
  }

  public void maybeAddSeekPoint(long timeUs, long position) {
    // Keeps points at least 100000 us apart: with the last point at 0, a time of 50000 is skipped
    // and 150000 is added.
    if (!isTimeUsInIndex(timeUs)) {
      this.timesUs.a(timeUs);
      this.positions.a(position);
    }
  }

  void setDurationUs(long durationUs) {
    this.durationUs = durationUs;
  }

  @Override
  public long getDataEndPosition() {
    return this.dataEndPosition;
  }

  @Override
  public boolean e() {
    return true;
  }

  @Override
  public long getTimeUs(long position) {
    int index = l0_2.g(positions, position, true, true);
    return timesUs.b(index);
  }

  @Override
  public y_2.a_2 h(long timeUs) {
    int index = l0_2.g(timesUs, timeUs, true, true);
    z_2 seekPoint = new z_2(timesUs.b(index), positions.b(index));
    // An exact hit or the last indexed point gives a single seek point; otherwise the following
    // point is returned with it.
    if (seekPoint.a != timeUs && index != timesUs.c() - 1) {
      z_2 nextSeekPoint =
          new z_2(timesUs.b(index + 1), positions.b(index + 1));
      return new y_2.a_2(seekPoint, nextSeekPoint);
    }
    return new y_2.a_2(seekPoint);
  }

  @Override
  public long i() {
    return this.durationUs;
  }

}
