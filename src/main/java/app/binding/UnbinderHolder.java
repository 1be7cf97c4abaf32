package app.binding;

import butterknife.Unbinder;

public abstract class UnbinderHolder {
  // Touches Unbinder so that it is loaded together with this class.
  static {
    Unbinder unbinder = Unbinder.EMPTY;
  }

  /**
   * Calling this forces class initialization, which runs the static block above.
   */
  public static void prepare() {
  }
}
