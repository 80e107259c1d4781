package io.ads.neun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.jhony.hd.player.R;

@RunWith(RobolectricTestRunner.class)
public class ForBootDialogBindingTest {
    private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

    @Test
    public void inflateBindsEveryViewOfTheLayout() {
        ForBootDialogBinding binding = ForBootDialogBinding.inflate(inflater);
        View root = binding.getRoot();
        assertSame(root, binding.layout);
        assertSame(root.findViewById(R.id.ll_no), binding.noLayout);
        assertSame(root.findViewById(R.id.ll_yes), binding.yesLayout);
        assertSame(root.findViewById(R.id.text_exit), binding.exitText);
        assertSame(root.findViewById(R.id.text_header), binding.headerText);
    }

    @Test
    public void bindNamesTheFirstMissingView() {
        View root = inflater.inflate(R.layout.fragment_custom_forbootdialog, null);
        View exit = root.findViewById(R.id.text_exit);
        ((ViewGroup) exit.getParent()).removeView(exit);
        try {
            ForBootDialogBinding.bind(root);
            fail();
        } catch (NullPointerException e) {
            assertEquals("Missing required view with ID: uk.jhony.hd.player:id/text_exit", e.getMessage());
        }
    }
}
