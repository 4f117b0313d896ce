package com.selvinex.mix.tutu;

public interface TuComponentActivity_GeneratedInjector {
  /**
   * Fills the activity's injected members; call this before any of them are read.
   */
  void injectTuComponentActivity(TuComponentActivity tuComponentActivity);
}
