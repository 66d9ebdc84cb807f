package media.seek;

import n2.y_2;
import n2.z_2;

import y3.l0_2;
import y3.s_2;

/* package */ final class b_2 implements g_2 {

  private long d;
  private final long a;
  private final s_2 b;
  private final s_2 c;

  /**
   * The index is seeded with time 0 at firstPosition, so lookups always have a point.
   */
  public b_2(long durationUs, long firstPosition, long endPosition) {
    this.d = durationUs;
    this.a = endPosition;
    this.b = new s_2();
    this.c = new s_2();
    this.b.a(0L);
    this.c.a(firstPosition);
  }

  // True when the time lies too close to the last indexed time to add another point.
  public boolean a(long timeUs) {
    // 100000 us is 0.1 s, so kept points are at least 100 ms apart.
    return timeUs - this.b.b(this.b.c() - 1)
        < 100000;
  }

  public void b(long timeUs, long position) {
    if (!a(timeUs)) {
      this.b.a(timeUs);
      this.c.a(position);
    }
  }

  void c(long durationUs) {
    this.d = durationUs;
  }

  @Override
  public long d() {
    return this.a;
  }

  @Override
  public boolean e() {
    return true;
  }

  @Override
  public long f(long position) {
    int index = l0_2.g(c, position, true, true);
    return b.b(index);
  }

  @Override
  public y_2.a_2 h(long timeUs) {
    int index = l0_2.g(b, timeUs, true, true);
    z_2 seekPoint = new z_2(b.b(index), c.b(index));
    // An exact hit or the last point gives one seek point; otherwise the next point is added so
    // the pair brackets the time.
    if (seekPoint.a != timeUs && index != b.c() - 1) {
      z_2 nextSeekPoint =
          new z_2(b.b(index + 1), c.b(index + 1));
      return new y_2.a_2(seekPoint, nextSeekPoint);
    }
    return new y_2.a_2(seekPoint);
  }

  @Override
  public long i() {
    return this.d;
  }

}
