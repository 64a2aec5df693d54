package io.nekohasekai.sfa.compose.vela;

public final class VelaNodeLambda implements bd.p_2 {
   // Selects which lambda body invoke runs.
   public final int id;
   public final mc.d_2 action;
   public final boolean enabled;
   public final Object item;
   public final int flags;

   /**
    * item and action change type with id: for 0 a VelaNode and a bd.l_2, otherwise a String and a
    * bd.a_2. action must also be an mc.d_2 to fit the field.
    */
   public VelaNodeLambda(Object item, boolean enabled, mc.d_2 action, int flags, int id) {
      this.id = id;
      this.action = action;
      this.enabled = enabled;
      this.item = item;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composerObject, Object changedObject) {
      g2.m composer = (g2.m)composerObject;
      int changed = (Integer)changedObject;
      switch(this.id) {
         case 0:
            return VelaVpnAppKt.nodeItem(
               (VelaNode)this.item,
               this.enabled,
               (bd.l_2)this.action,
               this.flags,
               composer,
               changed
            );
         default:
            return VelaVpnAppKt.velaPrimaryAuthButton(
               (String)this.item,
               this.enabled,
               (bd.a_2)this.action,
               this.flags,
               composer,
               changed
            );
      }
   }
}
