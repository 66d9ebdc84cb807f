package media.seek;

import k2.e0_2;

/* package */ final class a_2 extends n2.e_2 implements g_2 {

  public a_2(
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
  public long d() {
    return -1;
  }
  @Override
  public long f(long position) {
    return b(position);
  }

}
