/*
 * Wraps three Compose content lambdas in one Function2. Each constructor overload fixes its own
 * id. invoke unboxes the change value, then forwards value, selected, content and flags to
 * NumberLabel, RadioMark or ProgressChip.
 */
package io.nekohasekai.sfa.compose.vela;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

public final class VelaChipLambda implements Function2<Object, Object, Object> {
   // Selects which lambda body invoke runs.
   public final int id;
   public final boolean selected;
   /**
    * Holds a Modifier for ids 0 and 1 and a String for id 2, and invoke casts it back to match.
    */
   public final Object content;
   public final int value;
   public final int flags;

   /**
    * The three constructors take the same kinds of values and differ only in parameter order, and
    * that order alone decides id. Boolean then Modifier gives 1, int first gives 2, and Modifier
    * first gives 0.
    */
   public VelaChipLambda(boolean selected, Modifier modifier, int value, int flags) {
      this.id = 1;
      this.selected = selected;
      this.content = modifier;
      this.value = value;
      this.flags = flags;
   }

   public VelaChipLambda(int value, int flags, String text, boolean selected) {
      this.id = 2;
      this.value = value;
      this.flags = flags;
      this.content = text;
      this.selected = selected;
   }

   public VelaChipLambda(Modifier modifier, boolean selected, int value, int flags) {
      this.id = 0;
      this.content = modifier;
      this.selected = selected;
      this.value = value;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composerObject, Object changedObject) {
      Composer composer = (Composer)composerObject;
      // Unboxing throws NullPointerException if changedObject is null, before any body runs.
      int changed = (Integer)changedObject;
      switch(this.id) {
         case 0:
            return VelaVpnAppKt.NumberLabel(
               this.value, this.selected, (Modifier)this.content, composer, this.flags, changed
            );
         case 1:
            return VelaVpnAppKt.RadioMark(
               this.value, this.selected, (Modifier)this.content, composer, this.flags, changed
            );
         // ProgressChip takes flags before composer, while the two cases above pass composer
         // before flags.
         default:
            return VelaVpnAppKt.ProgressChip(
               this.value, (String)this.content, this.selected, this.flags, composer, changed
            );
      }
   }
}
