package io.nekohasekai.sfa.compose.vela;

import androidx.compose.runtime.Composer;
import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class VelaNodeLambda implements Function2<Object, Object, Object> {
   // Selects which lambda body invoke runs.
   public final int id;
   public final Function action;
   public final boolean enabled;
   public final Object item;
   public final int flags;

   /**
    * item and action change type with id: for 0 a VelaNode and a Function1, otherwise a String and a
    * Function0. action must also be an Function to fit the field.
    */
   public VelaNodeLambda(Object item, boolean enabled, Function action, int flags, int id) {
      this.id = id;
      this.action = action;
      this.enabled = enabled;
      this.item = item;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composerObject, Object changedObject) {
      Composer composer = (Composer)composerObject;
      int changed = (Integer)changedObject;
      switch(this.id) {
         case 0:
            return VelaVpnAppKt.NodeItem(
               (VelaNode)this.item,
               this.enabled,
               (Function1)this.action,
               this.flags,
               composer,
               changed
            );
         default:
            return VelaVpnAppKt.PrimaryActionButton(
               (String)this.item,
               this.enabled,
               (Function0)this.action,
               this.flags,
               composer,
               changed
            );
      }
   }
}
