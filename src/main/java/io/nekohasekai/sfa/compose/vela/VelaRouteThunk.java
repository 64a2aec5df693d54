package io.nekohasekai.sfa.compose.vela;

public final class VelaRouteThunk implements bd.a_2 {
   // Selects which lambda body invoke runs.
   public final int id;
   public final bd.l_2 callback;
   public final String route;

   /**
    * id 0 calls routeButton and any other id calls routeLabel. Both receive callback first, then
    * route.
    */
   public VelaRouteThunk(int id, String route, bd.l_2 function1) {
      this.id = id;
      this.callback = function1;
      this.route = route;
   }

   @Override
   public final Object invoke() {
      switch(this.id) {
         case 0:
            return VelaVpnAppKt.routeButton(this.callback, this.route);
         default:
            return VelaVpnAppKt.routeLabel(this.callback, this.route);
      }
   }
}
