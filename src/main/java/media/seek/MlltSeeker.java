/*
 * Maps between byte positions and times using a table of reference points built from an MlltFrame,
 * interpolating linearly between neighbouring points in either direction. create accumulates the
 * table, getTimeUs looks up time from position, and h looks up position from time.
 */
package media.seek;

import android.util.Pair;

import com.google.android.exoplayer2.metadata.id3.MlltFrame;

import n2.y_2;
import n2.z_2;

import y3.l0_2;

/* package */ final class MlltSeeker implements Seeker {

  private final long[] referencePositions;
  private final long[] referenceTimesUs;
  private final long durationUs;

  private MlltSeeker(
      long[] positions, long[] times, long durationUs) {
    // The arrays are stored as given, not copied, so callers must not change them afterwards.
    this.referencePositions = positions;
    this.referenceTimesUs = times;
    // When durationUs equals this constant, the last reference time, passed through x0, is used in
    // its place.
    this.durationUs = durationUs == -9223372036854775807L
        ? l0_2.x0(times[times.length - 1])
        : durationUs;
  }

  public static MlltSeeker create(long firstPosition, MlltFrame mlltFrame, long durationUs) {
    int referenceCount = mlltFrame.f.length;
    // The extra slot holds the starting point, so index 0 is firstPosition at time 0.
    long[] positions = new long[referenceCount + 1];
    long[] times = new long[referenceCount + 1];
    positions[0] = firstPosition;
    times[0] = 0;
    long position = firstPosition;
    long time = 0;
    for (int i = 1; i <= referenceCount; ++i) {
      // Positions and times are running sums; for example, a firstPosition of 100 with d 10 and
      // f[0] 2 gives positions[1] = 112.
      position += mlltFrame.d + mlltFrame.f[i - 1];
      time += mlltFrame.e + mlltFrame.g[i - 1];
      positions[i] = position;
      times[i] = time;
    }
    return new MlltSeeker(positions, times, durationUs);
  }

  // Linear interpolation between the reference points around the input;
  // past the last point that point itself is returned.
  private static Pair<Long, Long> linearlyInterpolate(long input, long[] inputReferencePoints, long[] outputReferencePoints) {
    int referenceIndex = l0_2.i(inputReferencePoints, input, true, true);
    long referenceProgress = inputReferencePoints[referenceIndex];
    long referenceOutput = outputReferencePoints[referenceIndex];
    long finalProgress = referenceProgress;
    long finalOutput = referenceOutput;

    int nextReferenceIndex = referenceIndex + 1;
    if (nextReferenceIndex != inputReferencePoints.length) {
      long nextReferenceProgress = inputReferencePoints[nextReferenceIndex];
      long nextReferenceOutput = outputReferencePoints[nextReferenceIndex];
      // Equal neighbours give a fraction of 0 instead of dividing by zero. Otherwise, with points
      // 0 and 100 mapping to 0 and 1000 and an input of 25, the fraction is 0.25 and the output is
      // 250.
      double progressFraction = nextReferenceProgress == referenceProgress ? 0.0
          : ((double) input - (double) referenceProgress) / (double) (nextReferenceProgress - referenceProgress);
      finalProgress = input;
      finalOutput = (long) (progressFraction * (double) (nextReferenceOutput - referenceOutput)) + referenceOutput;
    }

    return Pair.create(finalProgress, finalOutput);
  }

  @Override
  public long getDataEndPosition() {
    return -1L;
  }

  @Override
  public boolean e() {
    return true;
  }

  @Override
  public long getTimeUs(long position) {
    Pair<Long, Long> positionAndTime =
        linearlyInterpolate(position, referencePositions, referenceTimesUs);
    return l0_2.x0(positionAndTime.second);
  }

  @Override
  public y_2.a_2 h(long timeUs) {
    // Time is clamped into 0..durationUs before S0 converts it for lookup against the stored times; x0
    // converts the result back.
    long clampedTimeUs = l0_2.S0(l0_2.q(timeUs, 0L, durationUs));
    Pair<Long, Long> timeAndPosition =
        linearlyInterpolate(clampedTimeUs, referenceTimesUs, referencePositions);
    // The first interpolated value, the time, goes through x0 before z_2 pairs it with the
    // position.
    return new y_2.a_2(new z_2(l0_2.x0(timeAndPosition.first), timeAndPosition.second));
  }

  @Override
  public long i() {
    return durationUs;
  }

}
