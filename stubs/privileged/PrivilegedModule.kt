// Stand-in for the privileged module (a system-side module outside the app that renames the tunnel interface,
// hides the VPN from chosen apps, keeps logs and exports debug information): it is not installed here, and
// reports itself absent.
package privileged

object PrivilegedModule {
    val installed: Boolean get() = false
}
