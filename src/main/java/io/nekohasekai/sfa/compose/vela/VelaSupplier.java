package io.nekohasekai.sfa.compose.vela;

import androidx.activity.result.ActivityResultLauncher;
import kotlin.jvm.functions.Function0;

/**
 * value must match the id: 0 needs a VelaOrder, 1 an ActivityResultLauncher, and any other id a String. A mismatch
 * throws ClassCastException.
 */
public final class VelaSupplier implements Function0<Object> {
   // Selects which lambda body invoke runs.
   public final int id;
   public final Object value;

   public VelaSupplier(int id, Object value) {
      this.id = id;
      this.value = value;
   }

   @Override
   public final Object invoke() {
      switch(this.id) {
         case 0:
            return VelaVpnAppKt.checkoutOrderState((VelaOrder)this.value);
         case 1:
            return VelaVpnAppKt.pickSupportMedia((ActivityResultLauncher)this.value);
         default:
            return VelaVpnAppKt.countryCodeState((String)this.value);
      }
   }
}
