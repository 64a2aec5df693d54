/*
 * Routes a tap Offset to one of two handlers: VelaInfoLineCopyHandler.copyOrTap for id 0, or
 * VelaMetricCardCopyHandler.copyAndTap otherwise. Each receives the same captured action, text and
 * clipboard, followed by the offset.
 */
package io.nekohasekai.sfa.compose.vela;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.platform.ClipboardManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class VelaModifierLambda implements Function1<Object, Object> {
   // Selects which lambda body invoke runs.
   public final int id;
   public final Function0 action;
   public final String text;
   public final ClipboardManager clipboard;

   /**
    * Both constructors store the same three values and differ only in parameter order. That order
    * decides the id, which is 0 here.
    */
   public VelaModifierLambda(Function0 function0, String text, ClipboardManager clipboard) {
      this.id = 0;
      this.action = function0;
      this.text = text;
      this.clipboard = clipboard;
   }

   public VelaModifierLambda(String text, ClipboardManager clipboard, Function0 function0) {
      this.id = 1;
      this.text = text;
      this.clipboard = clipboard;
      this.action = function0;
   }

   @Override
   public final Object invoke(Object offset) {
      switch(this.id) {
         case 0:
            return VelaInfoLineCopyHandler.copyOrTap(
               this.action, this.text, this.clipboard, (Offset)offset
            );
         default:
            return VelaMetricCardCopyHandler.copyAndTap(
               this.action, this.text, this.clipboard, (Offset)offset
            );
      }
   }
}
