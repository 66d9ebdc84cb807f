package media.seek;

import n2.y_2;

/* package */ interface g_2 extends y_2 {

  long d();

  long f(long position);

  /* package */ class a_2 extends y_2.b_2 implements g_2 {

    public a_2() {
      // Built with the sentinel duration; f maps every position to 0.
      super(-9223372036854775807L);
    }

    @Override
    public long d() {
      return -1;
    }

    @Override
    public long f(long position) {
      return 0;
    }

  }
}
