package io.nekohasekai.sfa.compose.vela;

import android.content.Context;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CoroutineScope;

public final class VelaImportLambda implements Function3<Object, Object, Object, Object> {
   // Selects which lambda body invoke runs.
   public final int id;
   public final Object first;
   public final Object second;
   public final Object third;
   public final MutableState state;
   public final Object fourth;

   /**
    * For id 0, function0 is stored in third and otherText in second. invoke reads them back in
    * that crossed order, so InviteCodeField receives text, function0, otherText.
    */
   public VelaImportLambda(String text, Function0 function0, String otherText, MutableState mutableState, MutableState otherState) {
      this.id = 0;
      this.first = text;
      this.third = function0;
      this.second = otherText;
      this.state = mutableState;
      this.fourth = otherState;
   }

   /**
    * For id 1, the MutableState goes to state and the coroutine scope to fourth. invoke casts scope to
    * BoxScope here rather than ColumnScope.
    */
   public VelaImportLambda(LazyListState listState, List list, Context context, CoroutineScope scope, MutableState mutableState) {
      this.id = 1;
      this.first = listState;
      this.second = list;
      this.third = context;
      this.fourth = scope;
      this.state = mutableState;
   }

   @Override
   public final Object invoke(Object scope, Object composer, Object changed) {
      switch(this.id) {
         case 0:
            return VelaVpnAppKt.InviteCodeField(
               (String)this.first,
               (Function0)this.third,
               (String)this.second,
               this.state,
               (MutableState)this.fourth,
               (ColumnScope)scope,
               (Composer)composer,
               (Integer)changed
            );
         default:
            return VelaVpnAppKt.SupportMessageTexts(
               (LazyListState)this.first,
               (List)this.second,
               (Context)this.third,
               (CoroutineScope)this.fourth,
               this.state,
               (BoxScope)scope,
               (Composer)composer,
               (Integer)changed
            );
      }
   }
}
