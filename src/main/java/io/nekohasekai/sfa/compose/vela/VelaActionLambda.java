/*
 * Packs seven Compose content lambdas that render inside a ColumnScope into one Function3 class,
 * with id choosing the body. The constructor stores two captured values untyped. invoke casts them
 * to the pair the chosen body needs and calls VelaVpnAppKt with the scope, composer and change
 * value it receives. The casts happen only when invoke runs, so an id built with the wrong
 * captured types compiles but throws ClassCastException at that point.
 */
package io.nekohasekai.sfa.compose.vela;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import io.nekohasekai.sfa.compose.screen.dashboard.DashboardUiState;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class VelaActionLambda implements Function3<Object, Object, Object, Object> {
   // Selects which lambda body invoke runs.
   public final int id;
   /**
    * First captured argument. It is a VelaShellUiState for ids 0 to 2, a String for id 3 and the
    * default, a MutableState for id 4 and a Function0 for id 5.
    */
   public final Object first;
   /**
    * Second captured argument. It is cast to a raw List for id 2 and to a Function1 for id 5.
    */
   public final Object second;

   public VelaActionLambda(int id, Object first, Object second) {
      this.id = id;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object invoke(Object scope, Object composer, Object changed) {
      switch(this.id) {
         case 0:
            return VelaVpnAppKt.PlanDeviceCount((VelaShellUiState)this.first, (VelaPlan)this.second, (ColumnScope)scope, (Composer)composer, (Integer)changed);
         case 1:
            return VelaVpnAppKt.StatusLine((VelaShellUiState)this.first, (DashboardUiState)this.second, (ColumnScope)scope, (Composer)composer, (Integer)changed);
         case 2:
            return VelaVpnAppKt.NodeList((VelaShellUiState)this.first, (List)this.second, (ColumnScope)scope, (Composer)composer, (Integer)changed);
         case 3:
            return VelaVpnAppKt.CheckoutPrice((String)this.first, (VelaCheckout)this.second, (ColumnScope)scope, (Composer)composer, (Integer)changed);
         case 4:
            return VelaVpnAppKt.PasswordFields((MutableState)this.first, (MutableState)this.second, (ColumnScope)scope, (Composer)composer, (Integer)changed);
         case 5:
            return VelaVpnAppKt.ForgotPasswordLink((Function0)this.first, (Function1)this.second, (ColumnScope)scope, (Composer)composer, (Integer)changed);
         // Every id outside 0 to 5 lands here, so an out-of-range id still runs LabelValueLine
         // and is never rejected.
         default:
            return VelaVpnAppKt.LabelValueLine((String)this.first, (String)this.second, (ColumnScope)scope, (Composer)composer, (Integer)changed);
      }
   }
}
