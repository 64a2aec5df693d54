package io.nekohasekai.sfa.compose.vela;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Each constructor fixes the id. state is always the VelaShellUiState, while first, second and
 * third change meaning with the id.
 */
public final class VelaOrderLambda implements Function3<Object, Object, Object, Object> {
   // Selects which lambda body invoke runs.
   public final int id;
   public final Object first;
   public final Object second;
   public final VelaShellUiState state;
   public final Object third;

   /**
    * For id 2, first is the VelaDeviceEntry, and state goes third to DeviceCard, between the
    * two MutableState values.
    */
   public VelaOrderLambda(VelaDeviceEntry velaDeviceEntry, MutableState mutableState, VelaShellUiState velaShellUiState, MutableState otherState) {
      this.id = 2;
      this.first = velaDeviceEntry;
      this.second = mutableState;
      this.state = velaShellUiState;
      this.third = otherState;
   }

   /**
    * For id 0, first is the VelaOrder, and second and third are the two Function1 callbacks in that
    * order.
    */
   public VelaOrderLambda(VelaOrder velaOrder, VelaShellUiState velaShellUiState, Function1 function1, Function1 otherFunction) {
      this.id = 0;
      this.first = velaOrder;
      this.state = velaShellUiState;
      this.second = function1;
      this.third = otherFunction;
   }

   /**
    * For id 1, first is the Function2, and second and third are the two MutableState values.
    */
   public VelaOrderLambda(VelaShellUiState velaShellUiState, Function2 function2, MutableState mutableState, MutableState otherState) {
      this.id = 1;
      this.state = velaShellUiState;
      this.first = function2;
      this.second = mutableState;
      this.third = otherState;
   }

   @Override
   public final Object invoke(Object scope, Object composer, Object changed) {
      switch(this.id) {
         case 0:
            return VelaVpnAppKt.OrderSummary(
               (VelaOrder)this.first,
               this.state,
               (Function1)this.second,
               (Function1)this.third,
               (ColumnScope)scope,
               (Composer)composer,
               (Integer)changed
            );
         case 1:
            return VelaVpnAppKt.SlotBody(
               this.state,
               (Function2)this.first,
               (MutableState)this.second,
               (MutableState)this.third,
               (ColumnScope)scope,
               (Composer)composer,
               (Integer)changed
            );
         default:
            return VelaVpnAppKt.DeviceCard(
               (VelaDeviceEntry)this.first,
               (MutableState)this.second,
               this.state,
               (MutableState)this.third,
               (ColumnScope)scope,
               (Composer)composer,
               (Integer)changed
            );
      }
   }
}
