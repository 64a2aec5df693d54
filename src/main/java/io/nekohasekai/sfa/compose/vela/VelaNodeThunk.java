package io.nekohasekai.sfa.compose.vela;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class VelaNodeThunk implements Function0<Object> {
   // Selects which lambda body invoke runs.
   public final int id;
   public final Function1 callback;
   public final VelaNode node;

   /**
    * id comes last. 0 runs passNodeId and any other value runs passNode, both with callback first,
    * then node.
    */
   public VelaNodeThunk(Function1 function1, VelaNode velaNode, int id) {
      this.id = id;
      this.callback = function1;
      this.node = velaNode;
   }

   @Override
   public final Object invoke() {
      switch(this.id) {
         case 0:
            return VelaVpnAppKt.passNodeId(this.callback, this.node);
         default:
            return VelaVpnAppKt.passNode(this.callback, this.node);
      }
   }
}
