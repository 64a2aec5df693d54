/*
 * Turns no-argument callbacks that all act on one captured MutableState into a single Function0
 * class. The constructor fixes both the state and the id for the object's life. invoke forwards
 * the state to the VelaVpnAppKt function chosen by id and returns that function's result
 * unchanged. Each id needs its own object, so open and close actions such as ids 0 and 1 are two
 * separate suppliers built over whatever state the caller passes to each.
 */
package io.nekohasekai.sfa.compose.vela;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;

/**
 * All 28 bodies share one captured MutableState. Ids 0 to 26 each pick a named call, and every other id,
 * 27 included, falls to profileSubPageHeader.
 */
public final class VelaDeviceSupplier implements Function0<Object> {
   // Selects which lambda body invoke runs.
   public final int id;
   /**
    * Passed as the only argument to every branch. Its type is raw MutableState, so this class
    * never checks what value the state holds.
    */
   public final MutableState state;

   /**
    * The parameter order is state then id, the reverse of the field order. A call that puts an int
    * literal first does not compile against this signature.
    */
   public VelaDeviceSupplier(MutableState state, int id) {
      this.id = id;
      this.state = state;
   }

   @Override
   public final Object invoke() {
      // A negative id matches no case, so it also reaches the default branch rather than failing.
      switch(this.id) {
         case 0:
            return VelaVpnAppKt.openSignOutDialog(this.state);
         case 1:
            return VelaVpnAppKt.closeSignOutDialog(this.state);
         case 2:
            return VelaVpnAppKt.openDeleteDialog(this.state);
         case 3:
            return VelaVpnAppKt.closeDeleteDialog(this.state);
         case 4:
            return VelaVpnAppKt.openVpnRequiredDialog(this.state);
         case 5:
            return VelaVpnAppKt.closeVpnRequiredDialog(this.state);
         case 6:
            return VelaVpnAppKt.toggleInviteField(this.state);
         case 7:
            return VelaVpnAppKt.clearPendingDevice(this.state);
         case 8:
            return VelaVpnAppKt.vpnAppToggle(this.state);
         case 9:
            return VelaVpnAppKt.openNodePicker(this.state);
         case 10:
            return VelaVpnAppKt.closeNodePicker(this.state);
         case 11:
            return VelaVpnAppKt.backToProfileMenu(this.state);
         case 12:
            return VelaVpnAppKt.closeCheckout(this.state);
         case 13:
            return VelaVpnAppKt.profileSubPageHeader2(this.state);
         case 14:
            return VelaVpnAppKt.deviceFooter(this.state);
         case 15:
            return VelaVpnAppKt.profileSubPageSection(this.state);
         case 16:
            return VelaVpnAppKt.speedScreen(this.state);
         case 17:
            return VelaVpnAppKt.authFormStep(this.state);
         case 18:
            return VelaVpnAppKt.profileSubPageState(this.state);
         case 19:
            return VelaVpnAppKt.settingsSection(this.state);
         case 20:
            return VelaVpnAppKt.settingsRow(this.state);
         case 21:
            return VelaVpnAppKt.profileScreen2(this.state);
         case 22:
            return VelaVpnAppKt.profileScreenItem(this.state);
         case 23:
            return VelaVpnAppKt.profileMenu(this.state);
         case 24:
            return VelaVpnAppKt.velaProfileSubPageContent(this.state);
         case 25:
            return VelaVpnAppKt.profileSubPageFooter(this.state);
         case 26:
            return VelaVpnAppKt.profileSubPageDefault(this.state);
         default:
            return VelaVpnAppKt.profileSubPageHeader(this.state);
      }
   }
}
