/*
 * The launcher activity picks one of two Compose UIs at creation: the Vela shell, or SFAApp, a
 * navigation scaffold with top bar, bottom bar, snackbar and dialogs. onCreate initialises the
 * shared stores, then registers three result launchers for VPN consent and the notification and
 * location permissions, then sets the content. SFAApp reads three pieces of activity state:
 * serviceAlert, filled by the service's alert flow or a refused permission; importUri, filled from
 * a VIEW intent; and navController, which it publishes for the dashboard. The companion holds
 * static bodies that take the activity as an argument, so callbacks and composables reach the
 * activity's state through it.
 */
package io.nekohasekai.sfa.compose

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import io.nekohasekai.sfa.R
import io.nekohasekai.sfa.bg.CrashReportManager
import io.nekohasekai.sfa.bg.OOMReport
import io.nekohasekai.sfa.bg.VPNService
import io.nekohasekai.sfa.compose.component.UpdateDialog
import io.nekohasekai.sfa.compose.navigation.Routes
import io.nekohasekai.sfa.compose.navigation.Screen
import io.nekohasekai.sfa.compose.screen.configuration.ProfileImportHandler
import io.nekohasekai.sfa.compose.screen.connections.ConnectionsViewModel
import io.nekohasekai.sfa.compose.screen.dashboard.DashboardScreenKt
import io.nekohasekai.sfa.compose.screen.dashboard.DashboardViewModel
import io.nekohasekai.sfa.compose.screen.dashboard.groups.GroupsViewModel
import io.nekohasekai.sfa.compose.screen.log.LogViewerViewModel
import io.nekohasekai.sfa.compose.screen.settings.SettingsScreen
import io.nekohasekai.sfa.compose.screen.tools.CrashReportDetailScreen
import io.nekohasekai.sfa.compose.screen.tools.CrashReportListScreen
import io.nekohasekai.sfa.compose.screen.tools.NetworkQualityScreen
import io.nekohasekai.sfa.compose.screen.tools.OOMReportDetailScreen
import io.nekohasekai.sfa.compose.screen.tools.OOMReportListScreen
import io.nekohasekai.sfa.compose.screen.tools.OutboundPickerScreen
import io.nekohasekai.sfa.compose.screen.tools.STUNTestScreen
import io.nekohasekai.sfa.compose.screen.tools.TailscaleEndpointScreen
import io.nekohasekai.sfa.compose.screen.tools.TailscaleStatusScreen
import io.nekohasekai.sfa.compose.screen.tools.ToolsScreen
import io.nekohasekai.sfa.compose.theme.SFATheme
import io.nekohasekai.sfa.compose.util.asContent
import io.nekohasekai.sfa.compose.util.asPaddingContent
import io.nekohasekai.sfa.compose.util.asRowContent
import io.nekohasekai.sfa.compose.util.invokeComposable
import io.nekohasekai.sfa.compose.vela.VelaShellViewModel
import io.nekohasekai.sfa.compose.vela.VelaVpnAppKt
import io.nekohasekai.sfa.compose.vela.act
import io.nekohasekai.sfa.compose.vela.unit
import io.nekohasekai.sfa.constant.Alert
import io.nekohasekai.sfa.constant.Status
import io.nekohasekai.sfa.database.ProfileManager
import io.nekohasekai.sfa.database.Settings
import io.nekohasekai.sfa.update.UpdateChecker
import io.nekohasekai.sfa.update.UpdateInfo
import io.nekohasekai.sfa.utils.AppLifecycleObserver
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// The launcher activity: hosts the Vela shell over the dashboard view model, or SFAApp, the navigation app of
// the dashboard, groups, connections, log, tools and settings screens.
class MainActivity : ComponentActivity() {
    /**
     * ViewModelLazy creates the model on first read of the property and keeps it in the activity's
     * ViewModelStore, so a rotated activity gets the same instance back. The casts are unchecked
     * because function types are erased, so a getter that yields another type fails only when the
     * lazy uses its result.
     */
    @Suppress("UNCHECKED_CAST")
    val shellViewModel: VelaShellViewModel by ViewModelLazy(
        VelaShellViewModel::class,
        ActivityGetterAction(this, 0) as () -> ViewModelStore,
        ActivityGetterAction(this, 1) as () -> ViewModelProvider.Factory,
        ActivityGetterAction(this, 2) as () -> CreationExtras,
    )

    /**
     * Shares the shell's getter arguments. The store keys each model by its class by default, so
     * the two lazies still give two separate instances.
     */
    @Suppress("UNCHECKED_CAST")
    val dashboardViewModel: DashboardViewModel by ViewModelLazy(
        DashboardViewModel::class,
        ActivityGetterAction(this, 0) as () -> ViewModelStore,
        ActivityGetterAction(this, 1) as () -> ViewModelProvider.Factory,
        ActivityGetterAction(this, 2) as () -> CreationExtras,
    )

    /**
     * The dashboard destination and the groups expand button both read this property, so they act
     * on one instance.
     */
    @Suppress("UNCHECKED_CAST")
    val groupsViewModel: GroupsViewModel by ViewModelLazy(
        GroupsViewModel::class,
        ActivityGetterAction(this, 3) as () -> ViewModelStore,
        ActivityGetterAction(this, 4) as () -> ViewModelProvider.Factory,
        ActivityGetterAction(this, 5) as () -> CreationExtras,
    )

    /**
     * As with any lazy, no instance exists until something reads this property.
     */
    @Suppress("UNCHECKED_CAST")
    val logViewerViewModel: LogViewerViewModel by ViewModelLazy(
        LogViewerViewModel::class,
        ActivityGetterAction(this, 7) as () -> ViewModelStore,
        ActivityGetterAction(this, 8) as () -> ViewModelProvider.Factory,
        ActivityGetterAction(this, 9) as () -> CreationExtras,
    )

    /**
     * clearConnectionsSearch and connectionsEffect receive this instance as an argument rather
     * than reading the property.
     */
    @Suppress("UNCHECKED_CAST")
    val connectionsViewModel: ConnectionsViewModel by ViewModelLazy(
        ConnectionsViewModel::class,
        ActivityGetterAction(this, 10) as () -> ViewModelStore,
        ActivityGetterAction(this, 11) as () -> ViewModelProvider.Factory,
        ActivityGetterAction(this, 12) as () -> CreationExtras,
    )

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     * wireVpnConsent and the lambda handed to the shell both launch through it.
     */
    private lateinit var vpnConsentLauncher: ActivityResultLauncher<Intent>
    /**
     * Launched by requestNotificationPermission on Android 13 and later, when the permission is
     * not yet held.
     */
    private lateinit var notificationPermissionLauncher: ActivityResultLauncher<String>
    /**
     * Launched by requestLocationPermission when the selected config mentions Wi-Fi keys.
     */
    private lateinit var locationPermissionLauncher: ActivityResultLauncher<String>

    // The alert SFAApp shows: raised by the service when it cannot start, or by a refused permission.
    val serviceAlert = mutableStateOf<Pair<Alert, String?>?>(null)

    /**
     * The stores are initialised before super.onCreate and before any launcher or content, so
     * every later step finds them ready.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AppLifecycleObserver.register(application)
        // The first call installs the crash handler. Later calls, such as after a rotation, only
        // reset the directory, because handlerInstalled stops a second handler from being chained.
        CrashReportManager.init(this)
        // Until this runs, OOMReport.list() returns an empty list and trigger() does nothing.
        OOMReport.init(this)
        // VPNService.onCreate calls the same two initialisers, so either component can be the
        // first to run in the process.
        ProfileManager.init(this)
        Settings.init(this)
        super.onCreate(savedInstanceState)
        val consentCallback = ActivityCallback(this, 2)
        // Activity result launchers must be registered before the activity reaches STARTED, which
        // is why all three are registered here in onCreate.
        vpnConsentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            consentCallback.onActivityResult(it)
        }
        // onDestroy registers null again. The view model outlives the activity, so without that it
        // would keep the launcher of a destroyed activity.
        shellViewModel.registerVpnConsentLauncher { vpnConsentLauncher.launch(it) }
        // Reading dashboardViewModel here creates it during onCreate, before the content is set.
        ViewModelLambda1(0, this).invoke(dashboardViewModel)
        val notificationCallback = ActivityCallback(this, 0)
        notificationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { notificationCallback.onActivityResult(it) }
        val locationCallback = ActivityCallback(this, 1)
        locationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { locationCallback.onActivityResult(it) }
        // onNewIntent repeats this call, so the shell sees both the first intent and every later
        // one.
        shellViewModel.bindRouteIntent(intent)
        // A recreated activity (rotation) does not offer the opening Uri's import again.
        if (intent.action == Intent.ACTION_VIEW && savedInstanceState == null) importUri.value = intent.data
        // The launcher shows the Vela shell; a profile's VIEW intent or EXTRA_SFA_APP opens SFAApp.
        val sfaApp = intent.getBooleanExtra(EXTRA_SFA_APP, false) || intent.action == Intent.ACTION_VIEW
        // The UI is chosen once per onCreate. A later intent carrying EXTRA_SFA_APP goes through
        // onNewIntent, which never calls setContent, so it does not switch UIs.
        setContent(content = ActivityLambda2(this, if (sfaApp) 2 else 0).asContent())
        // Only SFAApp starts the permission chain: notifications first, then location from the
        // result callback or directly.
        if (sfaApp) requestNotificationPermission()
    }

    // SFAApp asks for what the service uses: notifications for its status (Android 13 on), then location
    // where the selected profile's rules read the Wi-Fi network's name.
    private fun requestNotificationPermission() {
        val permission = Manifest.permission.POST_NOTIFICATIONS
        // Before API 33 this permission is granted at install. On API 31, for example, the branch
        // goes straight to the location check.
        if (Build.VERSION.SDK_INT >= 33 && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            notificationPermissionLauncher.launch(permission)
        } else {
            requestLocationPermission()
        }
    }

    /**
     * Also called after the notification answer, whether or not it was granted, so the location
     * request follows the notification one and never runs alongside it.
     */
    fun requestLocationPermission() {
        val permission = Manifest.permission.ACCESS_FINE_LOCATION
        // A missing profile or an unreadable file gives an empty string, which matches neither
        // key, so nothing is requested. The file is read on the calling thread.
        val config = ProfileManager.selected()?.let { runCatching { File(it.path).readText() }.getOrNull() }.orEmpty()
        // This is a plain substring test for the quoted key names, not a JSON parse. A config
        // containing "wifi_ssid": ["home"] matches, and so does the same quoted text anywhere else
        // in the file.
        if ((config.contains("\"wifi_ssid\"") || config.contains("\"wifi_bssid\"")) && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            locationPermissionLauncher.launch(permission)
        }
    }

    // The profile Uri of the VIEW intent the activity was started with, until SFAApp imports it.
    val importUri = mutableStateOf<Uri?>(null)

    // SFAApp's navigation controller, set while it is shown; the dashboard navigates through it.
    var navController: NavHostController? = null

    /**
     * Recomposes on every navigation, because the current back stack entry is read as state. The
     * bars, title and top-level flag are all derived from that entry's route.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun SFAApp() {
        val controller = rememberNavController()
        // Publishing the controller happens once per controller, during composition and before the
        // NavHost below. The dashboard destination can therefore read activity.navController as
        // soon as it composes.
        val nav = remember(controller) { controller.also { navController = it } }
        val snackbar = remember { SnackbarHostState() }
        // Observing the back stack entry as state is what makes route, screen and topLevel update
        // after each navigate or navigateUp.
        val entry by controller.currentBackStackEntryAsState()
        val route = entry?.destination?.route
        val screen = Screen.all.firstOrNull { it.route == route }
        // Groups and Connections are listed screens but are shown with a back arrow and no bottom
        // bar. A route not in Screen.all gives null and also counts as not top level.
        val topLevel = screen != null && screen != Screen.Groups && screen != Screen.Connections
        // A profile Uri the activity was opened with: confirmed in a dialog, then imported; the result shows below.
        val uri = importUri.value
        // Runs once each time SFAApp enters composition. The alert flow is a StateFlow, so a new
        // collector first receives the current value; clearing it after moving it into
        // serviceAlert stops the same failure from being shown again after a rotation.
        LaunchedEffect(Unit) {
            VPNService.alert.collect { if (it != null) serviceAlert.value = it.also { VPNService.alert.value = null } }
        }
        // The destructured pair gives the alert kind and an optional message for the dialog.
        serviceAlert.value?.let { (alert, message) -> ServiceAlertDialog(this, alert, message, ActivityGetterAction(this, 6), 0) }
        // The automatic update check (App settings): a newer release found at the start is offered.
        val update = remember { mutableStateOf<UpdateInfo?>(null) }
        // The check runs on the IO dispatcher, and any failure becomes null, meaning no dialog.
        // The result lives in remember, not saved state, so a recreated activity runs the check
        // again.
        LaunchedEffect(Unit) {
            if (Settings.checkUpdateEnabled) update.value = withContext(Dispatchers.IO) { runCatching { UpdateChecker.check(this@MainActivity) }.getOrNull() }
        }
        DialogLambda(0, this, update, Settings.checkUpdateEnabled).asContent()()
        val scope = rememberCoroutineScope()
        val handler = remember { ProfileImportHandler(this) }
        // Starts as true. importUriProfile sets it false while an import runs, which hides the
        // dialog, and true again once the import has finished.
        val importOpen = remember { mutableStateOf<Any?>(true) }
        val importMessage = remember { mutableStateOf<Any?>(null) }
        // The dialog shows while a Uri is pending and no import is running.
        if (uri != null && importOpen.value == true) ImportLambda(this, scope, handler, uri, nav, importOpen, importMessage).asContent()()
        (importMessage.value as String?)?.let { message ->
            LaunchedEffect(message) {
                // showSnackbar suspends until the snackbar is dismissed or times out. Clearing the
                // message afterwards resets the effect's key, so importing the same profile twice
                // in a row shows the text both times.
                snackbar.showSnackbar(message)
                importMessage.value = null
            }
        }
        // Top bar rule, traced: a route starting with "profile/edit" gets no bar. A "tools/..."
        // route gets none unless it equals TAILSCALE_STATUS. A null route makes both startsWith
        // tests null, which is not true, so the bar is shown.
        Scaffold(
            // The profile editor and the tools' sub-screens draw their own header.
            topBar = { if (route?.startsWith("profile/edit") != true && (route?.startsWith("tools/") != true || route == Routes.TAILSCALE_STATUS)) DestinationTopBar(topLevel, entry, nav, 0) },
            bottomBar = { if (topLevel) BottomNavigationBar(Screen.bottomBar, route ?: "", nav, 0) },
            snackbarHost = ComposeContentBridge2(0, snackbar).asContent(),
            content = ComposeSlotBridge3(object : Function3<Any?, Any?, Any?, Any?> {
                // The Scaffold passes its inner padding as the first argument; the NavHost is
                // composed through the composer argument.
                override fun invoke(padding: Any?, composer: Any?, changed: Any?): Any {
                    invokeComposable(composer as androidx.compose.runtime.Composer, 0) {
                        // The graph starts at the dashboard route, and its destinations are
                        // registered by the builder lambda.
                        NavHost(controller, Screen.Dashboard.route, builder = { ComposeNavigatorBridge1(nav, 0).invoke(this) })
                    }
                    return Unit
                }
            }, 0).asPaddingContent(),
        )
    }

    /**
     * Without setIntent, getIntent would keep returning the intent that first created the
     * activity.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        shellViewModel.bindRouteIntent(intent)
        // Unlike in onCreate, there is no saved-state guard here: each new VIEW intent is a fresh
        // request, and it replaces any Uri still pending.
        if (intent.action == Intent.ACTION_VIEW) importUri.value = intent.data
    }

    override fun onDestroy() {
        // Drops the shell view model's reference to this activity's launcher before the activity
        // goes away.
        shellViewModel.registerVpnConsentLauncher(null)
        super.onDestroy()
    }

    /**
     * Static bodies that receive the activity, or the state they change, as arguments instead of
     * capturing them.
     */
    companion object {
        // Notification permission: refused shows why it is asked; then location is asked where needed.
        @JvmStatic
        fun onNotificationPermissionResult(activity: MainActivity, granted: Boolean): Any {
            // A refusal only raises the explanation alert; the chain still goes on to the location
            // check.
            if (!granted) activity.serviceAlert.value = Alert.RequestNotificationPermission to null
            activity.requestLocationPermission()
            return Unit
        }

        // Location permission: refused shows that Wi-Fi rules cannot match.
        @JvmStatic
        fun onLocationPermissionResult(activity: MainActivity, granted: Boolean): Any {
            // There is no follow-up step; the alert is the only effect of a refusal.
            if (!granted) activity.serviceAlert.value = Alert.RequestLocationPermission to null
            return Unit
        }

        // The groups route's expand or collapse button (BooleanPairLambda kind 0), while there are groups; it
        // expands all while one is collapsed, else collapses all.
        @Composable
        @JvmStatic
        fun GroupsExpandButton(hasGroups: Boolean, collapsed: Boolean): Any {
            // Throws ClassCastException if composed under any context other than a MainActivity.
            val activity = LocalContext.current as MainActivity
            if (hasGroups) Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterEnd) {
                // The button's label comes from GroupsExpandLabel's collapsed flag.
                TextButton(onClick = { ComposeViewModelBridge0(activity.groupsViewModel, 1).invoke() }) { ToggleScreenLambda(0, collapsed).asContent()() }
            }
            return Unit
        }

        // That button's label (ToggleScreenLambda kind 0).
        @Composable
        @JvmStatic
        fun GroupsExpandLabel(collapsed: Boolean): Any {
            // When collapsed is true the label reads "expand all"; otherwise it reads "collapse
            // all".
            Text(stringResource(if (collapsed) R.string.expand_all else R.string.collapse_all))
            return Unit
        }

        // The service alert: its kind's title and the message (the kind's own text when none is given).
        @Composable
        @JvmStatic
        fun ServiceAlertDialog(activity: MainActivity, alert: Alert, message: String?, onDismiss: Function0<Any?>, flags: Int): Any {
            // Used as an expression without an else branch, this when must cover every Alert, so a
            // new Alert kind will not compile until it gets a case here.
            val (title, text) = when (alert) {
                Alert.RequestNotificationPermission -> R.string.alert_notification_permission to R.string.alert_notification_permission_message
                Alert.RequestLocationPermission -> R.string.alert_location_permission to R.string.alert_location_permission_message
                Alert.EmptyConfiguration -> R.string.alert_empty_configuration to R.string.alert_empty_configuration_message
                Alert.StartService -> R.string.alert_start_service to R.string.alert_start_service_message
            }
            // Dismissing and confirming both run onDismiss. A given message overrides the kind's
            // default text: a StartService failure shows the service's error message, while
            // EmptyConfiguration arrives with null and shows the default text.
            AlertDialog(
                onDismissRequest = onDismiss.unit(),
                title = { Text(stringResource(title)) },
                text = { Text(message ?: stringResource(text)) },
                confirmButton = { TextButton(onDismiss.unit(), content = ComposableSingletonLambda3(0).asRowContent()) },
            )
            return Unit
        }

        // VPN consent: granted starts the service; refused reports it stopped and ends the shell's
        // connect attempt.
        @JvmStatic
        fun onVpnConsentResult(activity: MainActivity, result: ActivityResult): Any {
            // RESULT_OK means the user allowed the VPN, so the service can now be started.
            if (result.resultCode == Activity.RESULT_OK) {
                activity.dashboardViewModel.startService()
            } else {
                // Marks the status Stopped immediately, so the UI leaves Starting. The shell then
                // receives a check that reads Stopped, which is true right after this line, and an
                // action that stops the service through the dashboard.
                activity.dashboardViewModel.updateServiceStatus(Status.Stopped)
                activity.shellViewModel.disconnectVpn({ activity.dashboardViewModel.uiState.value.serviceStatus == Status.Stopped }) {
                    activity.dashboardViewModel.stopService()
                }
            }
            return Unit
        }

        // View-model lazies: store, factory and creation extras of the activity.
        @JvmStatic
        fun viewModelStoreOf(activity: MainActivity): Any = activity.viewModelStore

        @JvmStatic
        fun viewModelFactoryOf(activity: MainActivity): Any = activity.defaultViewModelProviderFactory

        @JvmStatic
        fun viewModelExtrasOf(activity: MainActivity): Any = activity.defaultViewModelCreationExtras

        // The groups view model's lazy: store, factory and creation extras.
        @JvmStatic
        fun groupsViewModelStoreOf(activity: MainActivity): Any = activity.viewModelStore

        /**
         * Returns the same activity store as viewModelStoreOf, so the groups model sits next to
         * the others and is keyed by its class.
         */
        @JvmStatic
        fun groupsViewModelFactoryOf(activity: MainActivity): Any = activity.defaultViewModelProviderFactory

        @JvmStatic
        fun groupsViewModelExtrasOf(activity: MainActivity): Any = activity.defaultViewModelCreationExtras

        // The service alert's dismissal.
        @JvmStatic
        fun dismissServiceAlert(activity: MainActivity): Any {
            // Setting null removes the dialog, because SFAApp composes it only while a value is
            // present.
            activity.serviceAlert.value = null
            return Unit
        }

        // The log viewer's view-model lazy: store, factory and creation extras.
        @JvmStatic
        fun logViewModelStoreOf(activity: MainActivity): Any = activity.viewModelStore

        @JvmStatic
        fun logViewModelFactoryOf(activity: MainActivity): Any = activity.defaultViewModelProviderFactory

        @JvmStatic
        fun logViewModelExtrasOf(activity: MainActivity): Any = activity.defaultViewModelCreationExtras

        // The connections view model's lazy: store, factory and creation extras.
        @JvmStatic
        fun connectionsViewModelStoreOf(activity: MainActivity): Any = activity.viewModelStore

        @JvmStatic
        fun connectionsViewModelFactoryOf(activity: MainActivity): Any = activity.defaultViewModelProviderFactory

        @JvmStatic
        fun connectionsViewModelExtrasOf(activity: MainActivity): Any = activity.defaultViewModelCreationExtras

        // setContent root: the app theme around the Vela shell.
        @Composable
        @JvmStatic
        fun VelaShellRoot(activity: MainActivity): Any {
            // Uses SFATheme's default darkTheme, unlike SFAAppRoot, which applies the app's theme
            // setting.
            SFATheme(content = ActivityLambda2(activity, 1).asContent())
            return Unit
        }

        // The theme's content: the Vela shell over both view models.
        @Composable
        @JvmStatic
        fun VelaShellContent(activity: MainActivity): Any {
            VelaVpnAppKt.VelaVpnApp(activity.shellViewModel, activity.dashboardViewModel)
            return Unit
        }

        // setContent root when SFAApp opens: the app theme around it.
        @Composable
        @JvmStatic
        fun SFAAppRoot(activity: MainActivity): Any {
            // THEME_LIGHT and THEME_DARK force a mode; any other value follows the system setting.
            val dark = when (Settings.theme) {
                Settings.THEME_LIGHT -> false
                Settings.THEME_DARK -> true
                else -> isSystemInDarkTheme()
            }
            SFATheme(darkTheme = dark, content = ActivityLambda2(activity, 3).asContent())
            return Unit
        }

        @Composable
        @JvmStatic
        fun SFAAppContent(activity: MainActivity): Any {
            activity.SFAApp()
            return Unit
        }

        /** Intent extra that opens SFAApp instead of the Vela shell. */
        const val EXTRA_SFA_APP = "io.nekohasekai.sfa.extra.SFA_APP"

        // The navigation bar: one item per screen, the current route's selected.
        @Composable
        @JvmStatic
        fun BottomNavigationBar(screens: List<*>, route: String, nav: NavHostController, flags: Int): Any {
            // The top-level routes to show are passed in by SFAApp as Screen.bottomBar.
            NavigationBar {
                screens.forEach { item ->
                    val screen = item as Screen
                    NavigationBarItem(
                        selected = screen.route == route,
                        onClick = {
                            nav.navigate(screen.route) {
                                // Tab switching: the stack is popped back to the start
                                // destination, saving what is popped, and the target's saved stack
                                // is restored. Example: Dashboard, Tools, then a crash report;
                                // tapping Settings saves the Tools stack, and tapping Tools later
                                // brings the crash report back.
                                popUpTo(nav.graph.findStartDestination().id) { saveState = true }
                                // Tapping the tab that is already current does not push a second
                                // copy of it.
                                launchSingleTop = true
                                restoreState = true
                            }
                        },
                        icon = ComposeScreenBridge2(screen, 0).asContent(),
                        label = ComposeScreenBridge2(screen, 1).asContent(),
                    )
                }
            }
            return Unit
        }

        @Composable
        @JvmStatic
        fun ScreenIcon(screen: Screen): Any {
            // There is no content description because the label beside the icon names it.
            Icon(screen.icon, null)
            return Unit
        }

        @Composable
        @JvmStatic
        fun ScreenLabel(screen: Screen): Any {
            Text(stringResource(screen.title))
            return Unit
        }

        // Scaffold body: the content inside the bars' padding.
        @Composable
        @JvmStatic
        fun PaddedContent(inner: Function3<Any?, Any?, Any?, Any?>, padding: PaddingValues): Any {
            // The Box applies the bars' padding and marks it consumed, then gives the content zero
            // padding so it is not applied twice.
            Box(Modifier.fillMaxSize().padding(padding).consumeWindowInsets(padding)) {
                inner.asPaddingContent()(PaddingValues())
            }
            return Unit
        }

        // Scaffold body drawn under the bars, handed the padding to apply itself.
        @Composable
        @JvmStatic
        fun ContentUnderBars(inner: Function3<Any?, Any?, Any?, Any?>, padding: PaddingValues): Any {
            // Here the content is drawn full size and receives the padding to apply itself, for
            // example to scroll under the bars.
            Box(Modifier.fillMaxSize()) { inner.asPaddingContent()(padding) }
            return Unit
        }

        @Composable
        @JvmStatic
        fun SnackbarHostContent(state: SnackbarHostState): Any {
            SnackbarHost(state)
            return Unit
        }

        // The snackbar host laid over the content, at the bottom.
        @Composable
        @JvmStatic
        fun SnackbarHostOverlay(state: SnackbarHostState): Any {
            // The snackbar host is drawn full size at the bottom centre, over the content.
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) { SnackbarHost(state) }
            return Unit
        }

        // Content on the theme's background surface.
        @Composable
        @JvmStatic
        fun SurfaceContent(content: Function2<Any?, Any?, Any?>): Any {
            Surface(Modifier.fillMaxSize(), content = content.asContent())
            return Unit
        }

        @Composable
        @JvmStatic
        fun PlainText(text: String): Any {
            Text(text)
            return Unit
        }

        @Composable
        @JvmStatic
        fun LabelText(text: String): Any {
            Text(text, style = MaterialTheme.typography.labelLarge)
            return Unit
        }

        @Composable
        @JvmStatic
        fun TopBarTitle(text: String): Any {
            Text(text, style = MaterialTheme.typography.titleLarge)
            return Unit
        }

        // The settings graph: its start screen and sub-screens.
        @JvmStatic
        fun addSettingsGraph(nav: NavHostController, builder: NavGraphBuilder): Any {
            // The settings start screen gets the controller to navigate to its sub-screens.
            builder.composable(Screen.Settings.route) { SettingsScreen(nav) }
            return ComposeResultBridge1(1).invoke(builder) as Unit
        }

        // The tools graph: its start screen and sub-screens.
        @JvmStatic
        fun addToolsGraph(nav: NavHostController, builder: NavGraphBuilder): Any {
            builder.composable(Screen.Tools.route) { ToolsScreen(nav) }
            builder.composable(Routes.CRASH_REPORTS) { CrashReportListScreen(nav) }
            // A missing reportId argument becomes an empty string, which is what the detail screen
            // receives. The endpoint and OOM detail routes below read their ids the same way.
            builder.composable(Routes.CRASH_REPORT) { CrashReportDetailScreen(nav, it.arguments?.getString("reportId").orEmpty()) }
            builder.composable(Routes.OOM_REPORTS) { OOMReportListScreen(nav) }
            // These two screens also receive their back stack entry.
            builder.composable(Routes.STUN_TEST) { STUNTestScreen(nav, it) }
            builder.composable(Routes.NETWORK_QUALITY) { NetworkQualityScreen(nav, it) }
            builder.composable(Routes.TAILSCALE_STATUS) { TailscaleStatusScreen(nav) }
            builder.composable(Routes.TAILSCALE_ENDPOINT) { TailscaleEndpointScreen(nav, it.arguments?.getString("endpointId").orEmpty()) }
            builder.composable(Routes.OUTBOUND_PICKER) { OutboundPickerScreen(nav) }
            builder.composable(Routes.OOM_REPORT) { OOMReportDetailScreen(nav, it.arguments?.getString("reportId").orEmpty()) }
            return ComposeResultBridge1(2).invoke(builder) as Unit
        }

        // Clears the connections search: its field and the shown list.
        @JvmStatic
        fun clearConnectionsSearch(query: MutableState<Any?>, viewModel: ConnectionsViewModel): Any {
            // The field and the view model's filter are cleared together, so the shown list
            // matches the empty field.
            query.value = ""
            viewModel.setQuery("")
            return Unit
        }

        // Top-level routes without navigation of their own: connections and log.
        @JvmStatic
        fun addRootRoutes(builder: NavGraphBuilder): Any {
            builder.rootRoutes()
            return Unit
        }

        // The import dialog of a profile Uri: its file name, import or cancel.
        @Composable
        @JvmStatic
        fun ImportUriDialog(
            activity: MainActivity, scope: CoroutineScope, handler: ProfileImportHandler, uri: Uri, nav: NavHostController,
            open: MutableState<Any?>, message: MutableState<Any?>,
        ): Any {
            // Tapping outside the dialog and pressing cancel run this same action.
            val dismiss = StateGetterAction(activity.importUri, 0).unit()
            // The file name shown comes from the Uri's last decoded path segment:
            // ".../profiles/home.json" shows "home.json", and a Uri without a path shows an empty
            // line.
            AlertDialog(
                onDismissRequest = dismiss,
                title = ComposableSingletonLambda2(1).asContent(),
                text = { Text(uri.lastPathSegment.orEmpty()) },
                confirmButton = {
                    TextButton(onClick = ProfileImportAction(activity, scope, handler, uri, nav, open, message).unit(), content = ComposableSingletonLambda3(1).asRowContent())
                },
                dismissButton = { TextButton(onClick = dismiss, content = ComposableSingletonLambda3(2).asRowContent()) },
            )
            return Unit
        }

        // Shows the dashboard, imports the Uri in the scope and reports the result.
        @JvmStatic
        fun importUriProfile(
            activity: MainActivity, scope: CoroutineScope, handler: ProfileImportHandler, uri: Uri, nav: NavHostController,
            open: MutableState<Any?>, message: MutableState<Any?>,
        ): Any {
            // Hiding the dialog first means a second tap cannot start another import while the
            // first one runs.
            open.value = false
            // Shows the dashboard without stacking a second copy of it if it is already on top.
            nav.navigate(Screen.Dashboard.route) { launchSingleTop = true }
            // This is SFAApp's remembered scope, so the import is cancelled if SFAApp leaves
            // composition.
            scope.launch {
                // On success, the message names the imported profile. On failure, it is the
                // error's message, or its toString when the message is null.
                message.value = runCatching { handler.importFile(uri) }
                    .fold({ activity.getString(R.string.profile_imported, it.name) }, { it.message ?: it.toString() })
                // Reloads the profiles so the dashboard lists the one just imported.
                activity.dashboardViewModel.reloadProfiles()
                // The pending Uri is cleared before the flag is reopened, so the dialog does not
                // show again for the same Uri. A later VIEW intent will still show it.
                activity.importUri.value = null
                open.value = true
            }
            return Unit
        }

        // The update dialog of the automatic check (when enabled), while the state holds a newer release.
        @Composable
        @JvmStatic
        fun AutoUpdateDialog(enabled: Boolean, activity: MainActivity, state: State<Any?>): Any {
            // Cast back to MutableState so the dialog's actions can clear the update.
            val update = state as MutableState<Any?>
            val info = update.value as UpdateInfo?
            if (enabled && info != null) {
                // Update clears the state, which closes the dialog, and opens the release's
                // download link with a VIEW intent.
                UpdateDialog(info, onDismiss = StateGetterAction(update, 0).unit(), onUpdate = {
                    update.value = null
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(info.downloadUrl)))
                })
            }
            return Unit
        }

        // The dashboard destination.
        @Composable
        @JvmStatic
        fun DashboardDestination(activity: MainActivity, viewModel: DashboardViewModel, state: State<Any?>, scope: AnimatedVisibilityScope): Any {
            // By the time this destination composes, SFAApp has already published navController
            // during its own composition.
            DashboardScreenKt.DashboardScreen(viewModel, activity.groupsViewModel, activity.navController)
            return Unit
        }

        // The dashboard's start/stop button.
        @JvmStatic
        fun toggleService(viewModel: DashboardViewModel): Any {
            viewModel.toggleService()
            return Unit
        }

        // The groups screen's expand-all / collapse-all button.
        @JvmStatic
        fun toggleAllGroups(viewModel: GroupsViewModel): Any {
            // Example: with 5 groups and 3 expanded, all are expanded; with 5 of 5 expanded, all
            // are collapsed. With no groups, 0 < 0 is false, so the call collapses.
            val state = viewModel.uiState.value
            viewModel.setAllExpanded(state.expandedGroups.size < state.groups.size)
            return Unit
        }

        // The top bar of the shown destination: its title, and below the top level a back button.
        @OptIn(ExperimentalMaterial3Api::class)
        @Composable
        @JvmStatic
        fun DestinationTopBar(topLevel: Boolean, entry: NavBackStackEntry?, nav: NavHostController, flags: Int): Any {
            // A route that is in no listed Screen shows the app name as the title.
            val screen = Screen.all.firstOrNull { it.route == entry?.destination?.route }
            TopAppBar(
                title = ComposeStringBridge2(stringResource(screen?.title ?: R.string.app_name), 2).asContent(),
                navigationIcon = {
                    if (!topLevel) IconButton(onClick = { nav.navigateUp() }, content = ComposableSingletonLambda2(0).asContent())
                },
            )
            return Unit
        }

        // Wires the dashboard's view model to the activity: its VPN consent goes through the activity's launcher.
        @JvmStatic
        fun wireVpnConsent(activity: MainActivity, viewModel: DashboardViewModel): Any {
            // The lambda reads the launcher when it is called, so it has to run after onCreate has
            // assigned it.
            viewModel.requestConsent = { activity.vpnConsentLauncher.launch(it) }
            return Unit
        }

        // A text field's input written to its state.
        @JvmStatic
        fun onTextChanged(state: MutableState<Any?>, text: String): Any {
            state.value = text
            return Unit
        }

        // The connections route's effect: the list is read again on entering while the service runs.
        @JvmStatic
        fun connectionsEffect(viewModel: ConnectionsViewModel, scope: DisposableEffectScope): DisposableEffectResult {
            // The list is refreshed on entering the route only while the service is connected.
            // Disposal has nothing to undo.
            if (viewModel.uiState.value.connected) viewModel.requestConnectionsRefresh()
            return scope.onDispose {}
        }

        // A dialog's dismissal: its state cleared.
        @JvmStatic
        fun clearState(state: MutableState<Any?>): Any {
            // Setting null hides a dialog that is shown only while its state has a value.
            state.value = null
            return Unit
        }

        // A menu's dismissal: its state closed.
        @JvmStatic
        fun closeMenu(state: MutableState<Any?>): Any {
            // Setting false closes a menu whose state holds whether it is open.
            state.value = false
            return Unit
        }

        // Kinds 2 to 8 leave the state alone.

        @JvmStatic
        fun thirdStateAction(state: MutableState<Any?>): Any = Unit

        @JvmStatic
        fun fourthStateAction(state: MutableState<Any?>): Any = Unit

        @JvmStatic
        fun fifthStateAction(state: MutableState<Any?>): Any = Unit

        @JvmStatic
        fun sixthStateAction(state: MutableState<Any?>): Any = Unit

        @JvmStatic
        fun seventhStateAction(state: MutableState<Any?>): Any = Unit

        @JvmStatic
        fun eighthStateAction(state: MutableState<Any?>): Any = Unit

        @JvmStatic
        fun ninthStateAction(state: MutableState<Any?>): Any = Unit

        // StateLambda2, StateTripleAction kind 0 and ListLambda3 reach empty bodies in the companion.

        @Composable
        @JvmStatic
        fun firstStateContent(state: MutableState<Any?>): Any = Unit

        @Composable
        @JvmStatic
        fun secondStateContent(state: MutableState<Any?>): Any = Unit

        @JvmStatic
        fun stateTripleAction(first: MutableState<Any?>, second: MutableState<Any?>, third: MutableState<Any?>): Any = Unit

        @Composable
        @JvmStatic
        fun profileListContent(profiles: List<*>, selectedProfileName: String, nav: NavHostController, index: Int, scope: ColumnScope): Any = Unit

        @Composable
        @JvmStatic
        fun indexedItemContent(entry: NavBackStackEntry, nav: NavHostController, index: Int, state: MutableState<Any?>, scope: RowScope): Any = Unit
    }
}
