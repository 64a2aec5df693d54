/*
 * Collects five no-argument callbacks into a single Function0, each applying one captured payload
 * to one captured target. invoke casts target to MutableState or Function1 and payload to the type
 * its id expects, then calls the matching VelaVpnAppKt function.
 */
package io.nekohasekai.sfa.compose.vela;

import androidx.compose.runtime.MutableState;
import java.util.ArrayList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class VelaSupplierPair implements Function0<Object> {
   // Selects which lambda body invoke runs.
   public final int id;
   public final Object payload;
   public final Object target;

   /**
    * Takes target as Object, so this is the constructor that fits ids 1 and 3, whose target is
    * cast to Function1.
    */
   public VelaSupplierPair(int id, Object target, Object payload) {
      this.id = id;
      this.target = target;
      this.payload = payload;
   }

   /**
    * Types target as MutableState, so it only suits ids 0, 2 and 4. Ids 1 and 3 cast target to Function1 and
    * would throw.
    */
   public VelaSupplierPair(Object payload, MutableState target, int id) {
      this.id = id;
      this.payload = payload;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      switch(this.id) {
         case 0:
            return VelaVpnAppKt.removeAttachment(
               (MutableState)this.target, (VelaSupportAttachment)this.payload
            );
         case 1:
            return VelaVpnAppKt.markMessageRead((Function1)this.target, (VelaMessageItem)this.payload);
         case 2:
            // askRevokeDevice takes the payload first, while the other branches pass target first.
            return VelaVpnAppKt.askRevokeDevice((VelaDeviceEntry)this.payload, (MutableState)this.target);
         case 3:
            return VelaVpnAppKt.markAllRead((Function1)this.target, (ArrayList)this.payload);
         default:
            return VelaVpnAppKt.chooseProvider((MutableState)this.target, (String)this.payload);
      }
   }
}
