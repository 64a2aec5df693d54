package io.nekohasekai.sfa.compose.vela;

import android.content.Context;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.jvm.functions.Function3;

/**
 * value's type must match the id: 0 VelaBillingRecord, 1 VelaNode, 2 VelaSupportAttachment, 3
 * List, 4 MutableState, and any other id Context.
 */
public final class VelaBillingLambda implements Function3<Object, Object, Object, Object> {
   // Selects which lambda body invoke runs.
   public final int id;
   public final Object value;

   public VelaBillingLambda(int id, Object value) {
      this.id = id;
      this.value = value;
   }

   /**
    * The scope type also varies by id. Id 2 and the default cast it to RowScope, id 4 casts it to
    * LazyItemScope, and the rest cast it to ColumnScope.
    */
   @Override
   public final Object invoke(Object scope, Object composer, Object changed) {
      switch(this.id) {
         case 0:
            return VelaVpnAppKt.BillingRecordLines(
               (VelaBillingRecord)this.value, (ColumnScope)scope, (Composer)composer, (Integer)changed
            );
         case 1:
            return VelaVpnAppKt.SelectedNodeItem(
               (VelaNode)this.value, (ColumnScope)scope, (Composer)composer, (Integer)changed
            );
         case 2:
            return VelaVpnAppKt.AttachmentLabel(
               (VelaSupportAttachment)this.value, (RowScope)scope, (Composer)composer, (Integer)changed
            );
         case 3:
            return VelaVpnAppKt.TextList(
               (List)this.value, (ColumnScope)scope, (Composer)composer, (Integer)changed
            );
         case 4:
            return VelaVpnAppKt.TierToggle(
               (MutableState)this.value, (LazyItemScope)scope, (Composer)composer, (Integer)changed
            );
         default:
            return VelaVpnAppKt.AccelerationModeLabel(
               (Context)this.value, (RowScope)scope, (Composer)composer, (Integer)changed
            );
      }
   }
}
