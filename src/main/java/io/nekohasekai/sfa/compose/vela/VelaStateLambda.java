package io.nekohasekai.sfa.compose.vela;

import io.nekohasekai.sfa.constant.Status;

public final class VelaStateLambda implements bd.p_2 {
   // Selects which lambda body invoke runs.
   public final int id;
   public final Object first;
   public final Object second;
   public final Object third;
   public final int flags;

   /**
    * id comes last, with flags before it. first, second and third take types set by id: for 0
    * VelaShellUiState, bd.a_2, bd.p_2; for 1 Status, bd.a_2, bd.l_2; otherwise three Strings.
    */
   public VelaStateLambda(Object first, Object second, Object third, int flags, int id) {
      this.id = id;
      this.first = first;
      this.second = second;
      this.third = third;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composerObject, Object changedObject) {
      g2.m composer = (g2.m)composerObject;
      int changed = (Integer)changedObject;
      switch(this.id) {
         case 0:
            return VelaVpnAppKt.countriesScreen(
               (VelaShellUiState)this.first,
               (bd.a_2)this.second,
               (bd.p_2)this.third,
               this.flags,
               composer,
               changed
            );
         case 1:
            return VelaVpnAppKt.vpnAppScreen(
               (Status)this.first,
               (bd.a_2)this.second,
               (bd.l_2)this.third,
               this.flags,
               composer,
               changed
            );
         default:
            return VelaVpnAppKt.configField(
               (String)this.first, (String)this.second, (String)this.third, this.flags, composer, changed
            );
      }
   }
}
