package io.nekohasekai.sfa.compose.vela;

/**
 * Holds an action and a callback. id 0 runs authActionRow and any other id runs authScreenItem,
 * both given action first.
 */
public final class VelaThunk implements bd.a_2 {
   // Selects which lambda body invoke runs.
   public final int id;
   public final bd.a_2 action;
   public final bd.l_2 callback;

   public VelaThunk(int id, bd.a_2 function0, bd.l_2 function1) {
      this.id = id;
      this.action = function0;
      this.callback = function1;
   }

   @Override
   public final Object invoke() {
      switch(this.id) {
         case 0:
            return VelaVpnAppKt.authActionRow(this.action, this.callback);
         default:
            return VelaVpnAppKt.authScreenItem(this.action, this.callback);
      }
   }
}
