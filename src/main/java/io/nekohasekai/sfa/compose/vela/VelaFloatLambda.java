package io.nekohasekai.sfa.compose.vela;

import androidx.compose.ui.graphics.drawscope.DrawScope;
import java.util.List;
import kotlin.jvm.functions.Function1;

public final class VelaFloatLambda implements Function1<Object, Object> {
   public final float scale;
   public final boolean enabled;
   public final List values;

   /**
    * There is no id: invoke always calls drawSpeedChart, passing enabled first even though the
    * constructor takes it last.
    */
   public VelaFloatLambda(List values, float scale, boolean enabled) {
      this.enabled = enabled;
      this.values = values;
      this.scale = scale;
   }

   @Override
   public final Object invoke(Object scope) {
      return VelaVpnAppKt.drawSpeedChart(this.enabled, this.values, this.scale, (DrawScope)scope);
   }
}
