package media.seek;

import n2.y_2;

/* package */ interface Seeker extends y_2 {

  long getDataEndPosition();

  long getTimeUs(long position);

  /* package */ class UnseekableSeeker extends y_2.b_2 implements Seeker {

    public UnseekableSeeker() {
      // Built with the sentinel duration; getTimeUs maps every position to 0.
      super(-9223372036854775807L);
    }

    @Override
    public long getDataEndPosition() {
      return -1;
    }

    @Override
    public long getTimeUs(long position) {
      return 0;
    }

  }
}
