/*
 * Bundles two submit handlers that take a pair of Strings into one Function2, so either can fill
 * the same two-argument callback slot. Each constructor fixes id and spreads its captures over
 * shared fields. The two view models and one MutableState have fixed slots, while first to fourth
 * hold whatever types that id needs. invoke casts those fields back and appends its two arguments,
 * cast to String, as the last two parameters of importPastedProfile or loginAction.
 */
package io.nekohasekai.sfa.compose.vela;

import android.content.Context;

import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import io.nekohasekai.sfa.compose.screen.configuration.ProfileImportHandler;
import io.nekohasekai.sfa.compose.screen.dashboard.DashboardViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class VelaLoginLambda implements Function2<Object, Object, Object> {
   // Selects which lambda body invoke runs.
   public final int id;
   /**
    * Holds a CoroutineScope for id 0 and a VelaShellUiState for id 1.
    */
   public final Object first;
   public final Object second;
   public final Object third;
   public final VelaShellViewModel shellViewModel;
   public final DashboardViewModel dashboardViewModel;
   /**
    * Holds the showImport state for id 0 and the register state for id 1. It is passed sixth to
    * importPastedProfile and fourth to loginAction.
    */
   public final MutableState state;
   public final Object fourth;

   /**
    * Fixes id 1 (loginAction). second holds the Function0, third holds the second MutableState, and fourth
    * holds the State of showInvite.
    */
   public VelaLoginLambda(VelaShellUiState velaShellUiState, VelaShellViewModel velaShellViewModel, Function0 beforeSubmit, MutableState register, MutableState inviteCode, DashboardViewModel dashboardViewModel, State showInvite) {
      this.id = 1;
      this.first = velaShellUiState;
      this.shellViewModel = velaShellViewModel;
      this.second = beforeSubmit;
      this.state = register;
      this.third = inviteCode;
      this.dashboardViewModel = dashboardViewModel;
      this.fourth = showInvite;
   }

   /**
    * Fixes id 0 (importPastedProfile). second holds the ProfileImportHandler, third the SnackbarHostState
    * snackbar, and fourth the Context.
    */
   public VelaLoginLambda(CoroutineScope scope, ProfileImportHandler profileImportHandler, DashboardViewModel dashboardViewModel, VelaShellViewModel velaShellViewModel, SnackbarHostState snackbar, MutableState showImport, Context context) {
      this.id = 0;
      this.first = scope;
      this.second = profileImportHandler;
      this.dashboardViewModel = dashboardViewModel;
      this.shellViewModel = velaShellViewModel;
      this.third = snackbar;
      this.state = showImport;
      this.fourth = context;
   }

   @Override
   public final Object invoke(Object value, Object otherValue) {
      switch(this.id) {
         case 0:
            return VelaVpnAppKt.importPastedProfile(
               (CoroutineScope)this.first,
               (ProfileImportHandler)this.second,
               this.dashboardViewModel,
               this.shellViewModel,
               (SnackbarHostState)this.third,
               this.state,
               (Context)this.fourth,
               (String)value,
               (String)otherValue
            );
         // The constructors only ever set id 0 or 1, so in practice this default branch serves id
         // 1.
         default:
            return VelaVpnAppKt.loginAction(
               (VelaShellUiState)this.first,
               this.shellViewModel,
               (Function0)this.second,
               this.state,
               (MutableState)this.third,
               this.dashboardViewModel,
               (State)this.fourth,
               (String)value,
               (String)otherValue
            );
      }
   }
}
