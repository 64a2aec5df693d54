package io.nekohasekai.sfa.compose.vela;

import java.util.ArrayList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class VelaSupplierPair implements Function0<Object> {
   // Selects which lambda body invoke runs.
   public final int id;
   public final Object payload;
   public final Object target;

   /**
    * Takes target before payload, the reverse of the other constructor.
    */
   public VelaSupplierPair(int id, Object target, Object payload) {
      this.id = id;
      this.target = target;
      this.payload = payload;
   }

   /**
    * Types target as g2.i1, so it only suits ids 0, 2 and 4. Ids 1 and 3 cast target to Function1 and
    * would throw.
    */
   public VelaSupplierPair(Object payload, g2.i1 target, int id) {
      this.id = id;
      this.payload = payload;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      switch(this.id) {
         case 0:
            return VelaVpnAppKt.supportChatAttachmentAction(
               (g2.i1)this.target, (VelaSupportAttachment)this.payload
            );
         case 1:
            return VelaVpnAppKt.supportMessageRow((Function1)this.target, (VelaMessageItem)this.payload);
         case 2:
            return VelaVpnAppKt.deviceEntryAction((VelaDeviceEntry)this.payload, (g2.i1)this.target);
         case 3:
            return VelaVpnAppKt.profileOrderList((Function1)this.target, (ArrayList)this.payload);
         default:
            return VelaVpnAppKt.checkoutOption((g2.i1)this.target, (String)this.payload);
      }
   }
}
