/*
 * Fits a Seeker onto its superclass. The constructor forwards the duration, the data end position,
 * two header block fields and the cue flag, and position-to-time lookups are handed to the
 * inherited method.
 */
package media.seek;

import k2.e0_2;

/* package */ final class ConstantBitrateSeeker extends n2.e_2 implements Seeker {

  public ConstantBitrateSeeker(
      long durationUs,
      long dataEndPosition,
      e0_2.a_2 headerBlock,
      boolean disableSeekForCues) {
    super(
        durationUs,
        dataEndPosition,
        headerBlock.f,
        headerBlock.c,
        disableSeekForCues);
  }

  /**
   * Reports -1 rather than the dataEndPosition given to the constructor.
   */
  @Override
  public long getDataEndPosition() {
    return -1;
  }
  @Override
  public long getTimeUs(long position) {
    return b(position);
  }

}
