package io.nekohasekai.sfa.compose.vela;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Holds an action and a callback. id 0 runs passTrueThen and any other id runs passFalseThen,
 * both given action first.
 */
public final class VelaThunk implements Function0<Object> {
   // Selects which lambda body invoke runs.
   public final int id;
   public final Function0 action;
   public final Function1 callback;

   public VelaThunk(int id, Function0 function0, Function1 function1) {
      this.id = id;
      this.action = function0;
      this.callback = function1;
   }

   @Override
   public final Object invoke() {
      switch(this.id) {
         case 0:
            return VelaVpnAppKt.passTrueThen(this.action, this.callback);
         default:
            return VelaVpnAppKt.passFalseThen(this.action, this.callback);
      }
   }
}
