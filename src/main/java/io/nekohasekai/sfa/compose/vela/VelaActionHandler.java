package io.nekohasekai.sfa.compose.vela;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

// Auto-generated lambda Function3 implementations with captured context.
public final class VelaActionHandler implements Function3<Object, Object, Object, Object> {
  public final int selector;
  public final String name;
  public final boolean flag;
  public final Object first;
  public final Object second;

  /**
   * The overload chosen sets the selector. Strings lead to profileHeader, while a handler and a
   * supplier lead to authScreenPage. flag is the second argument to profileHeader but the fourth
   * to authScreenPage.
   */
  public VelaActionHandler(String name, String first, String second, boolean flag) {
    this.selector = 0;
    this.name = name;
    this.flag = flag;
    this.first = first;
    this.second = second;
  }

  public VelaActionHandler(String name, Function1 first, Function0 second, boolean flag) {
    this.selector = 1;
    this.name = name;
    this.flag = flag;
    this.first = first;
    this.second = second;
  }

  @Override
  public Object invoke(Object a, Object b, Object c) {
    switch (selector) {
      case 0: return VelaVpnAppKt.profileHeader(name, flag, (String) first, (String) second, (ColumnScope) a, (Composer) b, (Integer) c);
      default: return VelaVpnAppKt.authScreenPage(name, (Function1) first, (Function0) second, flag, (ColumnScope) a, (Composer) b, (Integer) c);
    }
  }
}
