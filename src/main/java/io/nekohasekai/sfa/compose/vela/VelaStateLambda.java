/*
 * Gathers three Compose content lambdas, each taking three captured values plus an int, into one
 * Function2. invoke unboxes the change value and casts first, second and third to the types its id
 * requires. It then passes flags just before the composer, so NodePickerScreen,
 * ServiceStatusEffects and InfoLineOrHint are all called with the same argument layout.
 */
package io.nekohasekai.sfa.compose.vela;

import androidx.compose.runtime.Composer;
import io.nekohasekai.sfa.constant.Status;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class VelaStateLambda implements Function2<Object, Object, Object> {
   // Selects which lambda body invoke runs.
   public final int id;
   public final Object first;
   public final Object second;
   public final Object third;
   /**
    * Passed unchanged as the fourth argument of every branch, ahead of composer and changed.
    */
   public final int flags;

   /**
    * id comes last, with flags before it. first, second and third take types set by id: for 0
    * VelaShellUiState, Function0, Function2; for 1 Status, Function0, Function1; otherwise three Strings.
    */
   public VelaStateLambda(Object first, Object second, Object third, int flags, int id) {
      this.id = id;
      this.first = first;
      this.second = second;
      this.third = third;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composerObject, Object changedObject) {
      Composer composer = (Composer)composerObject;
      // A null changedObject throws NullPointerException here, before the switch.
      int changed = (Integer)changedObject;
      switch(this.id) {
         case 0:
            return VelaVpnAppKt.NodePickerScreen(
               (VelaShellUiState)this.first,
               (Function0)this.second,
               (Function2)this.third,
               this.flags,
               composer,
               changed
            );
         case 1:
            return VelaVpnAppKt.ServiceStatusEffects(
               (Status)this.first,
               (Function0)this.second,
               (Function1)this.third,
               this.flags,
               composer,
               changed
            );
         default:
            return VelaVpnAppKt.InfoLineOrHint(
               (String)this.first, (String)this.second, (String)this.third, this.flags, composer, changed
            );
      }
   }
}
