// Helper for the g2.s_2 stand-in: a Composer (as Composer) that hands every member on to a real Composer.
package g2;

import androidx.compose.runtime.*;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.tooling.CompositionData;
import kotlin.jvm.functions.*;
import kotlin.coroutines.CoroutineContext;
import java.util.List;

public abstract class DelegatingComposer implements Composer {
    public final Composer real;

    protected DelegatingComposer(Composer real) {
        this.real = real;
    }

    @Override public Applier<?> getApplier() {
        return real.getApplier();
    }

    @Override public boolean getInserting() {
        return real.getInserting();
    }

    @Override public boolean getSkipping() {
        return real.getSkipping();
    }

    @Override public boolean getDefaultsInvalid() {
        return real.getDefaultsInvalid();
    }

    @Override public RecomposeScope getRecomposeScope() {
        return real.getRecomposeScope();
    }

    @Override public Object getRecomposeScopeIdentity() {
        return real.getRecomposeScopeIdentity();
    }

    @Override public int getCompoundKeyHash() {
        return real.getCompoundKeyHash();
    }

    @Override public void startReplaceableGroup(int p0) {
        real.startReplaceableGroup(p0);
    }

    @Override public void endReplaceableGroup() {
        real.endReplaceableGroup();
    }

    @Override public void startReplaceGroup(int p0) {
        real.startReplaceGroup(p0);
    }

    @Override public void endReplaceGroup() {
        real.endReplaceGroup();
    }

    @Override public void startMovableGroup(int p0, Object p1) {
        real.startMovableGroup(p0, p1);
    }

    @Override public void endMovableGroup() {
        real.endMovableGroup();
    }

    @Override public void startDefaults() {
        real.startDefaults();
    }

    @Override public void endDefaults() {
        real.endDefaults();
    }

    @Override public Composer startRestartGroup(int p0) {
        real.startRestartGroup(p0);
        return this;
    }

    @Override public ScopeUpdateScope endRestartGroup() {
        return real.endRestartGroup();
    }

    @Override public void insertMovableContent(MovableContent<?> p0, Object p1) {
        real.insertMovableContent(p0, p1);
    }

    @Override public void insertMovableContentReferences(java.util.List<kotlin.Pair<MovableContentStateReference, MovableContentStateReference>> p0) {
        real.insertMovableContentReferences(p0);
    }

    @Override public void sourceInformation(String p0) {
        real.sourceInformation(p0);
    }

    @Override public void sourceInformationMarkerStart(int p0, String p1) {
        real.sourceInformationMarkerStart(p0, p1);
    }

    @Override public void sourceInformationMarkerEnd() {
        real.sourceInformationMarkerEnd();
    }

    @Override public void skipToGroupEnd() {
        real.skipToGroupEnd();
    }

    @Override public void deactivateToEndGroup(boolean p0) {
        real.deactivateToEndGroup(p0);
    }

    @Override public void skipCurrentGroup() {
        real.skipCurrentGroup();
    }

    @Override public void startNode() {
        real.startNode();
    }

    @Override public void startReusableNode() {
        real.startReusableNode();
    }

    @Override public <T> void createNode(Function0<? extends T> p0) {
        real.createNode(p0);
    }

    @Override public void useNode() {
        real.useNode();
    }

    @Override public void endNode() {
        real.endNode();
    }

    @Override public void startReusableGroup(int p0, Object p1) {
        real.startReusableGroup(p0, p1);
    }

    @Override public void endReusableGroup() {
        real.endReusableGroup();
    }

    @Override public void disableReusing() {
        real.disableReusing();
    }

    @Override public void enableReusing() {
        real.enableReusing();
    }

    @Override public int getCurrentMarker() {
        return real.getCurrentMarker();
    }

    @Override public void endToMarker(int p0) {
        real.endToMarker(p0);
    }

    @Override public <V, T> void apply(V p0, Function2<? super T, ? super V, kotlin.Unit> p1) {
        real.apply(p0, p1);
    }

    @Override public Object joinKey(Object p0, Object p1) {
        return real.joinKey(p0, p1);
    }

    @Override public Object rememberedValue() {
        return real.rememberedValue();
    }

    @Override public void updateRememberedValue(Object p0) {
        real.updateRememberedValue(p0);
    }

    @Override public boolean changed(Object p0) {
        return real.changed(p0);
    }

    @Override public boolean changed(boolean p0) {
        return real.changed(p0);
    }

    @Override public boolean changed(char p0) {
        return real.changed(p0);
    }

    @Override public boolean changed(byte p0) {
        return real.changed(p0);
    }

    @Override public boolean changed(short p0) {
        return real.changed(p0);
    }

    @Override public boolean changed(int p0) {
        return real.changed(p0);
    }

    @Override public boolean changed(float p0) {
        return real.changed(p0);
    }

    @Override public boolean changed(long p0) {
        return real.changed(p0);
    }

    @Override public boolean changed(double p0) {
        return real.changed(p0);
    }

    @Override public boolean changedInstance(Object p0) {
        return real.changedInstance(p0);
    }

    @Override public void recordUsed(RecomposeScope p0) {
        real.recordUsed(p0);
    }

    @Override public void recordSideEffect(Function0<kotlin.Unit> p0) {
        real.recordSideEffect(p0);
    }

    @Override public CompositionLocalMap getCurrentCompositionLocalMap() {
        return real.getCurrentCompositionLocalMap();
    }

    @Override public <T> T consume(CompositionLocal<T> p0) {
        return real.consume(p0);
    }

    @Override public void startProviders(ProvidedValue<?>[] p0) {
        real.startProviders(p0);
    }

    @Override public void endProviders() {
        real.endProviders();
    }

    @Override public void startProvider(ProvidedValue<?> p0) {
        real.startProvider(p0);
    }

    @Override public void endProvider() {
        real.endProvider();
    }

    @Override public CompositionData getCompositionData() {
        return real.getCompositionData();
    }

    @Override public void collectParameterInformation() {
        real.collectParameterInformation();
    }

    @Override public CompositionContext buildContext() {
        return real.buildContext();
    }

    @Override public CoroutineContext getApplyCoroutineContext() {
        return real.getApplyCoroutineContext();
    }

    @Override public ControlledComposition getComposition() {
        return real.getComposition();
    }

    @Override public void disableSourceInformation() {
        real.disableSourceInformation();
    }
}
