/*
 * A single instance is held in b; a() returns f_2.d(), and b(uri, map) passes itself and the
 * arguments to n_2.a.
 */
package media.seek;

import android.net.Uri;

import java.util.Map;

import n2.n_2;
import n2.o_2;

public final class e_2 implements o_2 {

  public static final e_2 b = new e_2();

  private e_2() {}

  @Override
  public final n2.i_2[] a() {
    return f_2.d();
  }

  @Override
  public n2.i_2[] b(Uri uri, Map map) {
    return n_2.a(this, uri, map);
  }

}
