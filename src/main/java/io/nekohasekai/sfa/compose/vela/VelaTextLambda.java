package io.nekohasekai.sfa.compose.vela;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

public final class VelaTextLambda implements Function2<Object, Object, Object> {
   // Selects which lambda body invoke runs.
   public final int id;
   public final androidx.compose.ui.graphics.vector.ImageVector icon;
   public final String text;

   /**
    * id sits between text and icon here. 0 selects IconTextRow and any other value selects
    * statusSheet, both given the same icon and text.
    */
   public VelaTextLambda(String text, int id, androidx.compose.ui.graphics.vector.ImageVector icon) {
      this.id = id;
      this.text = text;
      this.icon = icon;
   }

   @Override
   public final Object invoke(Object composerObject, Object changedObject) {
      Composer composer = (Composer)composerObject;
      int changed = (Integer)changedObject;
      switch(this.id) {
         case 0:
            return VelaVpnAppKt.IconTextRow(this.icon, this.text, composer, changed);
         default:
            return VelaVpnAppKt.statusSheet(this.icon, this.text, composer, changed);
      }
   }
}
