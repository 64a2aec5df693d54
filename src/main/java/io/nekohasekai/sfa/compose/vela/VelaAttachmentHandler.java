package io.nekohasekai.sfa.compose.vela;

import androidx.compose.runtime.MutableState;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Upload-done callback that adds the uploaded attachment.
public final class VelaAttachmentHandler implements Function1<Object, Object> {
  public final int selector;
  public final MutableState attachments;
  public final MutableState sending;
  public final List list;
  public final Function2 function;
  public final MutableState uploading;

  /**
   * Unlike the other handlers, this class never branches on selector. It forwards selector as the
   * first argument to addUploadedAttachment, together with the captured values.
   */
  public VelaAttachmentHandler(List list, Function2 function, MutableState attachments, MutableState sending, MutableState uploading, int selector) {
    this.selector = selector;
    this.attachments = attachments;
    this.sending = sending;
    this.list = list;
    this.function = function;
    this.uploading = uploading;
  }

  @Override
  public Object invoke(Object attachment) {
    return VelaVpnAppKt.addUploadedAttachment(selector, attachments, sending, list, function, uploading, (VelaSupportAttachment) attachment);
  }
}
