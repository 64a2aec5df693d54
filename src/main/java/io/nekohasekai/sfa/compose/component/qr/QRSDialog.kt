/*
 * Encodes a byte payload as a QR code and shows it in a dialog. QRCodeDialog remembers the
 * encoding result for each content array and folds it into either the image or the error's
 * message. qrCode turns the payload into a bitmap with one pixel per module.
 */
package io.nekohasekai.sfa.compose.component.qr

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import io.nekohasekai.sfa.R

// A dialog with the QR code of a payload (a profile's config) under its name.
@Composable
fun QRCodeDialog(content: ByteArray, name: String, onDismiss: Function0<Any?>, flags: Int): Any {
    // runCatching keeps an encoding failure, such as a payload too large for any QR version, as a
    // Result, so the dialog shows its message. Arrays compare by reference, so the remember key
    // re-encodes only when a different array instance is passed.
    val code = remember(content) { runCatching { qrCode(content) } }
    AlertDialog(
        onDismissRequest = { onDismiss.invoke() },
        title = { Text(name) },
        text = {
            code.fold(
                { Image(it, stringResource(R.string.profile_qr_code, name), Modifier.size(280.dp), filterQuality = FilterQuality.None) },
                { Text(it.message ?: it.toString()) },
            )
        },
        confirmButton = { TextButton(onClick = { onDismiss.invoke() }) { Text(stringResource(R.string.close)) } },
    )
    return Unit
}

// The payload's bytes in one QR code (byte mode), one pixel a module, dark on light.
fun qrCode(content: ByteArray): ImageBitmap {
    // ISO-8859-1 maps each byte to exactly one char and back, so every byte value reaches byte
    // mode unchanged. A margin of 2 leaves a quiet zone two modules wide.
    val hints = mapOf(EncodeHintType.CHARACTER_SET to "ISO-8859-1", EncodeHintType.MARGIN to 2)
    // Width and height of 0 let the writer use its minimum size, which makes each module one
    // pixel.
    val matrix = QRCodeWriter().encode(String(content, Charsets.ISO_8859_1), BarcodeFormat.QR_CODE, 0, 0, hints)
    // Pixels are stored row by row, so index i is column i % width and row i / width. For example,
    // with width 25, i = 53 is column 3, row 2. Set modules are opaque black; all others are -1,
    // which is opaque white.
    val pixels = IntArray(matrix.width * matrix.height) { if (matrix.get(it % matrix.width, it / matrix.width)) 0xFF000000.toInt() else -1 }
    // The bitmap stays at one pixel per module. The dialog scales it to 280 dp with
    // FilterQuality.None, so module edges stay sharp instead of blurring.
    return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888).asImageBitmap()
}
