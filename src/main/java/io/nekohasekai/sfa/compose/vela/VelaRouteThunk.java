package io.nekohasekai.sfa.compose.vela;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class VelaRouteThunk implements Function0<Object> {
   // Selects which lambda body invoke runs.
   public final int id;
   public final Function1 callback;
   public final String route;

   /**
    * id 0 calls openRoute and any other id calls routeLabel. Both receive callback first, then
    * route.
    */
   public VelaRouteThunk(int id, String route, Function1 function1) {
      this.id = id;
      this.callback = function1;
      this.route = route;
   }

   @Override
   public final Object invoke() {
      switch(this.id) {
         case 0:
            return VelaVpnAppKt.openRoute(this.callback, this.route);
         default:
            return VelaVpnAppKt.routeLabel(this.callback, this.route);
      }
   }
}
