/*
 * Robolectric tests for the data-binding layer. Every layout in DataBinderMapperImpl's layoutIds
 * is inflated with a theme-wrapped context, and each View field of its binding must be filled.
 * Observable and LiveData values in the link, add-torrent and create-torrent view models must
 * reach their views only on the next looper turn, and two-way bindings must copy typing and ticks
 * back at once. A last test pins the output of the DisplayFormat and TimeSpanFormat helpers.
 */
package com.video.hd.player.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.video.hd.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pridevex.libretorrent.core.model.data.metainfo.TorrentMetaInfo;
import org.pridevex.libretorrent.ui.addlink.AddLinkViewModel;
import org.pridevex.libretorrent.ui.addtorrent.AddTorrentViewModel;
import org.pridevex.libretorrent.ui.createtorrent.CreateTorrentViewModel;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import f.e.a.a.p.DisplayFormat;
import f.e.a.a.p.TimeSpanFormat;

@RunWith(RobolectricTestRunner.class)
public class BindingRuntimeTest {

    /**
     * The application is wrapped in AppTheme, so theme attributes used in the layouts resolve.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    private <T extends ViewDataBinding> T inflate(int layout) {
        // The layout has no parent and is not attached. The generic return type lets callers
        // assign the result to a specific binding class without a cast.
        return DataBindingUtil.inflate(LayoutInflater.from(context), layout, null, false);
    }

    private static void idle() {
        // Data binding schedules its rebinds on the main looper, so views only change after this
        // runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every layout the mapper names inflates into its binding, with each slot found. */
    @Test
    public void everyMappedLayoutBindsItsViews() throws Exception {
        // layoutIds is a private static field, read by reflection. Its keys are the layout
        // resource ids the mapper knows.
        Field ids = com.video.hd.player.DataBinderMapperImpl.class.getDeclaredField("layoutIds");
        ids.setAccessible(true);
        SparseIntArray layouts = (SparseIntArray) ids.get(null);
        // The count is fixed at 31, so adding or removing a mapped layout must change this number.
        assertEquals(31, layouts.size());
        for (int i = 0; i < layouts.size(); i++) {
            ViewDataBinding binding = inflate(layouts.keyAt(i));
            assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
            // The walk climbs from the generated class up to ViewDataBinding. Views declared in
            // abstract base binding classes are checked too, and a failure names the class and the
            // field.
            for (Class<?> c = binding.getClass(); c != ViewDataBinding.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (View.class.isAssignableFrom(f.getType())) {
                        f.setAccessible(true);
                        assertTrue(c.getSimpleName() + "." + f.getName(), f.get(binding) != null);
                    }
                }
            }
            // Once the looper has run, the first binding pass must be done.
            idle();
            assertFalse(binding.hasPendingBindings());
        }
    }

    /** Model changes rebind on the next turn; typing and ticking copy back into the model. */
    @Test
    public void observablesRebindAndEditsFlowBack() {
        AddLinkBinding link = inflate(R.layout.dialog_add_link);
        AddLinkViewModel linkModel = new AddLinkViewModel();
        // The link is set before the model is attached, so the first binding pass must show it.
        linkModel.link.set("magnet:?xt=a");
        link.setViewModel(linkModel);
        idle();
        assertEquals("magnet:?xt=a", link.inputField.getText().toString());
        assertEquals(View.VISIBLE, link.actionButton.getVisibility());

        // An empty link hides the action button. The change is only queued until idle() runs,
        // which is why hasPendingBindings is true first.
        linkModel.link.set("");
        assertTrue(link.hasPendingBindings());
        idle();
        assertEquals("", link.inputField.getText().toString());
        assertEquals(View.GONE, link.actionButton.getVisibility());

        // Typing copies into the model at once, with no idle needed.
        link.inputField.setText("magnet:?xt=c");
        assertEquals("magnet:?xt=c", linkModel.link.get());

        AddTorrentBinding info = inflate(R.layout.add_torrent_info);
        AddTorrentViewModel model = new AddTorrentViewModel();
        info.setViewModel(model);
        idle();
        assertEquals(View.GONE, info.totalSizeLayout.getVisibility());

        // The size shift gives 3 × 1048576 bytes, which the 1024-based size format shows as 3.0
        // MB. The free space 5L << 30 is shown as 5.0 GB. The layout is hidden for the empty
        // comment and shown for the non-empty creator.
        model.metaInfo.set(new TorrentMetaInfo("ubuntu.iso", "abc", "", "mktorrent", 0, 3 << 20, 1 << 18, 12, 1));
        model.controller.setName("ubuntu");
        model.controller.setFreeSpace(5L << 30);
        idle();
        assertEquals("3.0 MB", info.totalSizeText.getText().toString());
        assertEquals("abc", info.hashText.getText().toString());
        assertEquals("ubuntu", info.nameInput.getText().toString());
        assertEquals("Free space: 5.0 GB", info.freeSpaceText.getText().toString());
        assertEquals(View.GONE, info.commentLayout.getVisibility());
        assertEquals(View.VISIBLE, info.createdByLayout.getVisibility());

        info.nameInput.setText("renamed");
        // Editing the name field and ticking the sequential box must both write through to the
        // controller.
        info.sequentialBox.setChecked(true);
        assertEquals("renamed", model.controller.getName());
        assertTrue(model.controller.isSequentialDownload());

        CreateTorrentBaseBinding create = inflate(R.layout.dialog_create_torrent);
        CreateTorrentViewModel createModel = new CreateTorrentViewModel();
        create.setViewModel(createModel);
        idle();
        assertEquals(View.GONE, create.progressBar.getVisibility());
        // A BUILDING state shows the progress bar, and the progress value 40 is copied into it.
        createModel.state.setValue(new CreateTorrentViewModel.BuildState(CreateTorrentViewModel.BuildState.Status.BUILDING));
        createModel.progress.setValue(40);
        idle();
        assertEquals(View.VISIBLE, create.progressBar.getVisibility());
        assertEquals(40, create.progressBar.getProgress());
        // Tracker text typed into the form field reaches the form object.
        create.trackerUrlsInput.setText("http://127.0.0.1/announce");
        assertEquals("http://127.0.0.1/announce", createModel.form.getTrackerUrls());

        // a replaced model is no longer watched
        info.setViewModel(new AddTorrentViewModel());
        idle();
        model.controller.setName("old");
        assertFalse(info.hasPendingBindings());
    }

    @Test
    public void formattersRules() {
        // 1023 stays in bytes. 1536 = 1.5 × 1024 gives 1.5 KB, and 1 << 30 gives 1.0 GB.
        assertEquals("1023 B", DisplayFormat.size(1023));
        assertEquals("1.5 KB", DisplayFormat.size(1536));
        assertEquals("1.0 GB", DisplayFormat.size(1L << 30));
        // Times are whole seconds. 65 gives minutes and seconds, 7200 gives 2h 0m, and 90000 s =
        // 25 h gives 1d 1h. A negative time gives the infinity sign.
        assertEquals("9s", DisplayFormat.eta(context, 9));
        assertEquals("1m 5s", TimeSpanFormat.format(context, 65));
        assertEquals("2h 0m", TimeSpanFormat.format(context, 7200));
        assertEquals("1d 1h", DisplayFormat.eta(context, 90000));
        assertEquals("\u221e", DisplayFormat.eta(context, -1));
        // A piece length of 1 << 18 = 262144 bytes is shown as 256.0 KB after the done/total
        // count.
        assertEquals("10/40 (256.0 KB)", DisplayFormat.pieces(context, 10, 40, 1 << 18));
        assertEquals("1.0 MB / 2.0 MB (50%)", DisplayFormat.progress(context, 1 << 20, 2 << 20, 50));
        assertEquals("\u2193 2.0 KB/s  \u2191 512 B/s", DisplayFormat.speeds(context, 2048, 512));
        TextView view = new TextView(context);
        // A fraction is printed as it is, while 2 is printed with one decimal, as 2.0.
        DisplayFormat.showRatio(view, 1.25, 0);
        assertEquals("1.25", view.getText().toString());
        DisplayFormat.showRatio(view, 2, 1);
        assertEquals("2.0", view.getText().toString());
        // The size is placed into the given format pattern where %s stands.
        DisplayFormat.showSize(view, 2048, "Free space: %s");
        assertEquals("Free space: 2.0 KB", view.getText().toString());
    }
}
