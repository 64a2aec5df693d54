package io.nekohasekai.sfa.compose.vela;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

// Column-scope body of either ProfileHeader or AuthFormFooter.
public final class VelaActionHandler implements Function3<Object, Object, Object, Object> {
  public final int selector;
  public final String name;
  public final boolean flag;
  public final Object first;
  public final Object second;

  /**
   * The overload chosen sets the selector. Strings lead to ProfileHeader, while a handler and a
   * supplier lead to AuthFormFooter. flag is the second argument to ProfileHeader but the fourth
   * to AuthFormFooter.
   */
  public VelaActionHandler(String name, String email, String membershipLabel, boolean emailLinked) {
    this.selector = 0;
    this.name = name;
    this.flag = emailLinked;
    this.first = email;
    this.second = membershipLabel;
  }

  public VelaActionHandler(String name, Function1 onRegisterChange, Function0 onSubmit, boolean registering) {
    this.selector = 1;
    this.name = name;
    this.flag = registering;
    this.first = onRegisterChange;
    this.second = onSubmit;
  }

  @Override
  public Object invoke(Object scope, Object composer, Object changed) {
    switch (selector) {
      case 0: return VelaVpnAppKt.ProfileHeader(name, flag, (String) first, (String) second, (ColumnScope) scope, (Composer) composer, (Integer) changed);
      default: return VelaVpnAppKt.AuthFormFooter(name, (Function1) first, (Function0) second, flag, (ColumnScope) scope, (Composer) composer, (Integer) changed);
    }
  }
}
