/*
 * Fits three button composables into one Compose Function2 and picks which one to build by id.
 * Each receives the same captured action and state, followed by the composer and the unboxed
 * change value from invoke.
 */
package io.nekohasekai.sfa.compose.vela;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class VelaSpeedLambda implements Function2<Object, Object, Object> {
   // Selects which lambda body invoke runs.
   public final int id;
   public final MutableState state;
   public final Function0 action;

   /**
    * id comes first. 0 runs SignOutCancelButton, 1 SignOutConfirmButton, and any other value
    * DeleteAccountConfirmButton; every call passes action before state.
    */
   public VelaSpeedLambda(int id, Function0 function0, MutableState mutableState) {
      this.id = id;
      this.state = mutableState;
      this.action = function0;
   }

   @Override
   public final Object invoke(Object composerObject, Object changedObject) {
      Composer composer = (Composer)composerObject;
      // Unboxing throws NullPointerException when changedObject is null, before any button is
      // built.
      int changed = (Integer)changedObject;
      switch(this.id) {
         case 0:
            return VelaVpnAppKt.SignOutCancelButton(this.action, this.state, composer, changed);
         case 1:
            return VelaVpnAppKt.SignOutConfirmButton(this.action, this.state, composer, changed);
         default:
            return VelaVpnAppKt.DeleteAccountConfirmButton(this.action, this.state, composer, changed);
      }
   }
}
