package c.d.b.h.q.f;

import c.d.b.b.d_2;
import c.d.b.h.l.b_2;

public class a_2 implements b_2 {
  private final d_2 provider;

  public a_2(d_2 provider) {
    this.provider = provider;
  }

  @Override
  public c.d.b.b.b_2 s() {
    // Returns the provider given to the constructor.
    return provider;
  }
}
