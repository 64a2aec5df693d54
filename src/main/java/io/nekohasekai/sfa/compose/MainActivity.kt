package io.nekohasekai.sfa.compose

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import io.nekohasekai.sfa.bg.CrashReportManager
import io.nekohasekai.sfa.compose.screen.dashboard.DashboardViewModel
import io.nekohasekai.sfa.compose.theme.SFATheme
import io.nekohasekai.sfa.compose.vela.VelaShellViewModel
import io.nekohasekai.sfa.compose.vela.VelaVpnAppKt
import io.nekohasekai.sfa.constant.Status
import io.nekohasekai.sfa.database.ProfileManager
import io.nekohasekai.sfa.utils.AppLifecycleObserver
import o2.asContent

// The launcher activity: hosts the Vela shell over the dashboard view model.
class MainActivity : ComponentActivity() {
    @Suppress("UNCHECKED_CAST")
    val shellViewModel: VelaShellViewModel by ViewModelLazy(
        VelaShellViewModel::class,
        ActivityGetterAction(this, 0) as () -> ViewModelStore,
        ActivityGetterAction(this, 1) as () -> ViewModelProvider.Factory,
        ActivityGetterAction(this, 2) as () -> CreationExtras,
    )

    @Suppress("UNCHECKED_CAST")
    val dashboardViewModel: DashboardViewModel by ViewModelLazy(
        DashboardViewModel::class,
        ActivityGetterAction(this, 0) as () -> ViewModelStore,
        ActivityGetterAction(this, 1) as () -> ViewModelProvider.Factory,
        ActivityGetterAction(this, 2) as () -> CreationExtras,
    )

    private lateinit var vpnConsentLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        AppLifecycleObserver.register(application)
        CrashReportManager.init(this)
        ProfileManager.init(this)
        super.onCreate(savedInstanceState)
        val consentCallback = ActivityCallback(this, 2)
        vpnConsentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            consentCallback.b(h.a_2(it))
        }
        shellViewModel.registerVpnConsentLauncher { vpnConsentLauncher.launch(it) }
        shellViewModel.bindRouteIntent(intent)
        setContent(content = ActivityLambda2(this, 0).asContent())
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        shellViewModel.bindRouteIntent(intent)
    }

    override fun onDestroy() {
        shellViewModel.registerVpnConsentLauncher(null)
        super.onDestroy()
    }

    companion object {
        // No permission launcher is registered by the Vela shell; a result is only acknowledged.
        @JvmStatic
        fun onFirstPermissionResult(activity: MainActivity, granted: Boolean): mc.x_2 = mc.x_2.a

        @JvmStatic
        fun onSecondPermissionResult(activity: MainActivity, granted: Boolean): mc.x_2 = mc.x_2.a

        // VPN consent: granted starts the service, refused reports it stopped to the shell.
        @JvmStatic
        fun handleActivityResult(activity: MainActivity, result: h.a_2): mc.x_2 {
            if (result.real.resultCode == Activity.RESULT_OK) {
                activity.dashboardViewModel.startService()
            } else {
                activity.dashboardViewModel.updateServiceStatus(Status.Stopped)
            }
            return mc.x_2.a
        }

        // View-model lazies: store, factory and creation extras of the activity.
        @JvmStatic
        fun firstActivityAction(activity: MainActivity): Any = activity.viewModelStore

        @JvmStatic
        fun secondActivityAction(activity: MainActivity): Any = activity.defaultViewModelProviderFactory

        @JvmStatic
        fun thirdActivityAction(activity: MainActivity): Any = activity.defaultViewModelCreationExtras

        // Kinds 3 to 12 have no use in the Vela shell.
        @JvmStatic
        fun fourthActivityAction(activity: MainActivity): mc.x_2 = mc.x_2.a

        @JvmStatic
        fun fifthActivityAction(activity: MainActivity): mc.x_2 = mc.x_2.a

        @JvmStatic
        fun sixthActivityAction(activity: MainActivity): mc.x_2 = mc.x_2.a

        @JvmStatic
        fun seventhActivityAction(activity: MainActivity): mc.x_2 = mc.x_2.a

        @JvmStatic
        fun eighthActivityAction(activity: MainActivity): mc.x_2 = mc.x_2.a

        @JvmStatic
        fun ninthActivityAction(activity: MainActivity): mc.x_2 = mc.x_2.a

        @JvmStatic
        fun tenthActivityAction(activity: MainActivity): mc.x_2 = mc.x_2.a

        @JvmStatic
        fun eleventhActivityAction(activity: MainActivity): mc.x_2 = mc.x_2.a

        @JvmStatic
        fun twelfthActivityAction(activity: MainActivity): mc.x_2 = mc.x_2.a

        @JvmStatic
        fun thirteenthActivityAction(activity: MainActivity): mc.x_2 = mc.x_2.a

        // setContent root: the app theme around the Vela shell.
        @Composable
        @JvmStatic
        fun firstActivityContent(activity: MainActivity): mc.x_2 {
            SFATheme(content = ActivityLambda2(activity, 1).asContent())
            return mc.x_2.a
        }

        // The theme's content: the Vela shell over both view models.
        @Composable
        @JvmStatic
        fun secondActivityContent(activity: MainActivity): mc.x_2 {
            VelaVpnAppKt.VelaVpnApp(activity.shellViewModel, activity.dashboardViewModel)
            return mc.x_2.a
        }

        // Kinds 2 and 3 have no use in the Vela shell.
        @Composable
        @JvmStatic
        fun thirdActivityContent(activity: MainActivity): mc.x_2 = mc.x_2.a

        @Composable
        @JvmStatic
        fun fourthActivityContent(activity: MainActivity): mc.x_2 = mc.x_2.a
    }
}
