package io.nekohasekai.sfa.compose.vela;

import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Auto-generated lambda Function1 implementations with captured context.
public final class VelaAttachmentHandler implements Function1<Object, Object> {
  public final int selector;
  public final g2.i1 first;
  public final g2.i1 second;
  public final List list;
  public final Function2 function;
  public final g2.i1 third;

  /**
   * Unlike the other handlers, this class never branches on selector. It forwards selector as the
   * first argument to supportAttachmentUpload, together with the captured values.
   */
  public VelaAttachmentHandler(List list, Function2 function, g2.i1 first, g2.i1 second, g2.i1 third, int selector) {
    this.selector = selector;
    this.first = first;
    this.second = second;
    this.list = list;
    this.function = function;
    this.third = third;
  }

  @Override
  public Object invoke(Object arg) {
    return VelaVpnAppKt.supportAttachmentUpload(selector, first, second, list, function, third, (VelaSupportAttachment) arg);
  }
}
