package io.nekohasekai.sfa.compose.vela;

import androidx.compose.runtime.MutableState;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Auto-generated lambda Function1 implementations with captured context.
public final class VelaAttachmentHandler implements Function1<Object, Object> {
  public final int selector;
  public final MutableState first;
  public final MutableState second;
  public final List list;
  public final Function2 function;
  public final MutableState third;

  /**
   * Unlike the other handlers, this class never branches on selector. It forwards selector as the
   * first argument to addUploadedAttachment, together with the captured values.
   */
  public VelaAttachmentHandler(List list, Function2 function, MutableState first, MutableState second, MutableState third, int selector) {
    this.selector = selector;
    this.first = first;
    this.second = second;
    this.list = list;
    this.function = function;
    this.third = third;
  }

  @Override
  public Object invoke(Object arg) {
    return VelaVpnAppKt.addUploadedAttachment(selector, first, second, list, function, third, (VelaSupportAttachment) arg);
  }
}
