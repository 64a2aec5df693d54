package io.nekohasekai.sfa.compose.vela;

public final class VelaSpeedLambda implements bd.p_2 {
   // Selects which lambda body invoke runs.
   public final int id;
   public final g2.i1 state;
   public final bd.a_2 action;

   /**
    * id comes first. 0 runs profileSubPageAction, 1 profileScreen, and any other value
    * profileSubPageAction2; every call passes action before state.
    */
   public VelaSpeedLambda(int id, bd.a_2 function0, g2.i1 mutableState) {
      this.id = id;
      this.state = mutableState;
      this.action = function0;
   }

   @Override
   public final Object invoke(Object composerObject, Object changedObject) {
      g2.m composer = (g2.m)composerObject;
      int changed = (Integer)changedObject;
      switch(this.id) {
         case 0:
            return VelaVpnAppKt.profileSubPageAction(this.action, this.state, composer, changed);
         case 1:
            return VelaVpnAppKt.profileScreen(this.action, this.state, composer, changed);
         default:
            return VelaVpnAppKt.profileSubPageAction2(this.action, this.state, composer, changed);
      }
   }
}
