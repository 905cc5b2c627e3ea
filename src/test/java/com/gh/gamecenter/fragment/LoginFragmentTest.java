/*
 * Tests LoginFragment's input formatting and login-button state without inflating its layout.
 * setUp builds a bare fragment, assigns plain views to its phone, code and button fields, and
 * attaches the non-public LoginTextWatcher to each field by reflection. As a result, setText runs
 * the watcher the same way typing would. Each test then sets text and reads back the field and the
 * button.
 */
package com.gh.gamecenter.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Constructor;

/**
 * Using the plain Application class keeps the manifest's application class out of these tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginFragmentTest {

    private LoginFragment fragment;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        fragment = new LoginFragment();
        fragment.mLoginPhoneEt = new EditText(context);
        fragment.mLoginPassEt = new EditText(context);
        fragment.mLoginBtn = new TextView(context);
        fragment.mLoginPhoneEt.addTextChangedListener(watcher(fragment.mLoginPhoneEt));
        fragment.mLoginPassEt.addTextChangedListener(watcher(fragment.mLoginPassEt));
    }

    private TextWatcher watcher(EditText editText) throws Exception {
        // LoginTextWatcher is reached by its binary name because it is not visible here. Its
        // constructor takes the fragment and the EditText it watches.
        Class<?> cls = Class.forName("com.gh.gamecenter.fragment.LoginFragment$LoginTextWatcher");
        Constructor<?> constructor = cls.getDeclaredConstructor(LoginFragment.class, EditText.class);
        constructor.setAccessible(true);
        return (TextWatcher) constructor.newInstance(fragment, editText);
    }

    @Test
    public void phoneIsGroupedThreeFourFour() {
        fragment.mLoginPhoneEt.setText("13812345678");
        assertEquals("138 1234 5678", fragment.mLoginPhoneEt.getText().toString());
        // Eleven digits plus two spaces make 13 characters, and the cursor ends after the last
        // one.
        assertEquals(13, fragment.mLoginPhoneEt.getSelectionEnd());
    }

    @Test
    public void strayPhoneSpacesAreDropped() {
        // Spaces out of place are removed: with only three digits, no separator belongs yet.
        fragment.mLoginPhoneEt.setText("1 38");
        assertEquals("138", fragment.mLoginPhoneEt.getText().toString());
    }

    @Test
    public void loginButtonNeedsMoreThanFiveCodeCharacters() {
        // Five characters leave the button disabled at alpha 0.4; six enable it at full alpha.
        fragment.mLoginPassEt.setText("12345");
        assertFalse(fragment.mLoginBtn.isEnabled());
        assertEquals(0.4f, fragment.mLoginBtn.getAlpha(), 0.001f);

        fragment.mLoginPassEt.setText("123456");
        assertTrue(fragment.mLoginBtn.isEnabled());
        assertEquals(1f, fragment.mLoginBtn.getAlpha(), 0.001f);
    }
}
