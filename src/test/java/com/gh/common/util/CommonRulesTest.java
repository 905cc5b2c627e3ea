/*
 * Checks small shared helpers one rule at a time: string and share-text joining, analytics
 * argument pairing, phone number patterns, fast-click detection, device id, URL filter queries,
 * URL interception, crash message storage, region filtering, substring counting, a bounded set,
 * text length limits, count formatting and colour spans. Each test feeds fixed inputs and compares
 * them with the exact expected output, so a changed format or boundary shows up as a failed
 * equality.
 */
package com.gh.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class CommonRulesTest {

    @Test
    public void buildStringSkipsNullParts() {
        assertEquals("（pixel）", StringUtils.buildString("（", "pixel", "）"));
        // A null part adds nothing, rather than the text "null".
        assertEquals("ab", StringUtils.buildString("a", null, "b"));
    }

    @Test
    public void mtaArgumentsArePairedAndAnOddKeyIsDropped() {
        // Five arguments make two key-value pairs; the trailing "k3" has no value and is not
        // added.
        Properties properties = MtaHelper.toProperties("k1", "v1", "k2", "v2", "k3");
        assertEquals(2, properties.size());
        assertEquals("v2", properties.getProperty("k2"));
    }

    @Test
    public void phoneNumberRules() {
        assertTrue(PatternUtils.isMobile("13812345678"));
        // This number has the same length as the first one but a different second digit, so it is
        // not a mobile number. The next line fails because it has only ten digits.
        assertFalse(PatternUtils.isMobile("12812345678"));
        assertFalse(PatternUtils.isMobile("1381234567"));
        // The looser phone rule accepts the number the mobile rule rejected, and null gives false
        // rather than an exception.
        assertTrue(PatternUtils.isPhoneNumber("12812345678"));
        assertFalse(PatternUtils.isPhoneNumber(null));
    }

    @Test
    public void aSecondClickWithinTheIntervalIsFast() {
        // The clock is pinned so the interval check does not depend on real time.
        SystemClock.setCurrentTimeMillis(100_000);
        assertFalse(ClickUtils.isFastDoubleClick(1, 1000));
        assertTrue(ClickUtils.isFastDoubleClick(1, 1000));
        // A different id at the same instant is not a fast click.
        assertFalse(ClickUtils.isFastDoubleClick(2, 1000));
        SystemClock.setCurrentTimeMillis(102_000);
        // Two seconds later is past the 1000 ms interval, so id 2 is not fast again.
        assertFalse(ClickUtils.isFastDoubleClick(2, 1000));
    }

    @Test
    public void requestedDeviceIdIsKeptAndUsed() {
        String first = DataUtils.requestDeviceId();
        // The id is 32 characters long, and asking again or reading it through DeviceUtils gives
        // the same value.
        assertEquals(32, first.length());
        assertEquals(first, DataUtils.requestDeviceId());
        assertEquals(first, DeviceUtils.getDeviceId());
        assertNotEquals("", first);
    }

    @Test
    public void shareTextLeavesOutEmptyParts() {
        // The empty middle part is left out along with its separator, which leaves one space
        // between the title and the link.
        assertEquals("title https://a.example/x", ShareUtils.buildShareText("title", "", "https://a.example/x"));
        assertEquals("t s u", ShareUtils.buildShareText("t", "s", "u"));
    }

    @Test
    public void filterQueryJoinsPairsAndSkipsEmptyValues() {
        assertEquals("package:com.a,type:check", UrlFilterUtils.getFilterQuery("package", "com.a", "type", "check"));
        // The pair with an empty value is skipped, and no stray comma is left in front.
        assertEquals("type:check", UrlFilterUtils.getFilterQuery("package", "", "type", "check"));
    }

    @Test
    public void webLinksAreLeftToTheWebViewAndAppLinksAreHandled() {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // Web and javascript: links return false so the WebView loads them; other schemes such as
        // mqqwpa are handled here and return true.
        assertFalse(com.gh.common.DefaultUrlHandler.interceptUrl(context, "https://a.example/x", "(t)"));
        assertFalse(com.gh.common.DefaultUrlHandler.interceptUrl(context, "javascript:void(0)", "(t)"));
        assertTrue(com.gh.common.DefaultUrlHandler.interceptUrl(context, "mqqwpa://im/chat?uin=1", "(t)"));
    }

    @Test
    public void crashMessageIsKeptUntilCleared() {
        com.gh.common.constant.Config.setExceptionMsg("boom");
        assertEquals("boom", com.gh.common.constant.Config.getExceptionMsg());
        com.gh.common.constant.Config.setExceptionMsg(null);
        assertEquals(null, com.gh.common.constant.Config.getExceptionMsg());
    }

    @Test
    public void regionFilteredGamesAreTheStoredIds() {
        SPUtils.putStringSet2("region_filtered_game_ids", new java.util.HashSet<>(java.util.Arrays.asList("g1", "g2")));
        // Only ids in the stored set count as filtered, and null is never filtered.
        assertTrue(com.gh.common.filter.RegionSettingHelper.isGameFiltered("g2"));
        assertFalse(com.gh.common.filter.RegionSettingHelper.isGameFiltered("g3"));
        assertFalse(com.gh.common.filter.RegionSettingHelper.isGameFiltered(null));
    }

    @Test
    public void occurrencesAreCountedWithoutOverlap() {
        assertEquals(2, ExtensionsKt.countOccurrences("(启动弹窗)+a+b", "+"));
        // Matches do not overlap: after "aa" at index 0 the search resumes at index 2, where only
        // one "a" is left. An empty needle counts as zero.
        assertEquals(1, ExtensionsKt.countOccurrences("aaa", "aa"));
        assertEquals(0, ExtensionsKt.countOccurrences("abc", ""));
    }

    @Test
    public void fixedSizeSetDropsTheOldest() {
        com.gh.common.structure.FixedSizeLinkedHashSet<String> set = new com.gh.common.structure.FixedSizeLinkedHashSet<>(2);
        set.add("a");
        set.add("b");
        set.add("a");
        // Re-adding "a" did not move it, so it is still the oldest and is the one dropped when "c"
        // goes over the size of 2.
        set.add("c");
        assertEquals(java.util.Arrays.asList("b", "c"), new java.util.ArrayList<>(set));
    }

    @Test
    public void textLongerThanTheLimitIsCutAndReported() {
        android.widget.EditText editText = new android.widget.EditText(org.robolectric.RuntimeEnvironment.getApplication());
        int[] exceeded = {0};
        TextHelper.limitTextLength(editText, 3, () -> exceeded[0]++);
        // Six characters go in against a limit of 3: the text is cut to the first three and the
        // callback runs once.
        editText.setText("abcdef");
        assertEquals("abc", editText.getText().toString());
        assertEquals(1, exceeded[0]);
    }

    @Test
    public void largeCountsAreShownInWan() {
        assertEquals("9999", NumberUtils.formatCount(9999));
        // 12345 becomes 1.2万 with one decimal place, 20000 drops the trailing .0 and shows 2万, and
        // anything below 10000 is shown as is.
        assertEquals("1.2万", NumberUtils.formatCount(12345));
        assertEquals("2万", NumberUtils.formatCount(20000));
    }

    @Test
    public void spanColourCoversTheGivenRange() {
        // Indices 4 to 8 cover the four digits that follow the three characters and the space. The
        // expected colour includes its alpha part.
        android.text.SpannableStringBuilder text = new SpanBuilder("发布于 2020").colorString(4, 8, "#80333333").build();
        android.text.style.ForegroundColorSpan[] spans = text.getSpans(0, text.length(), android.text.style.ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(4, text.getSpanStart(spans[0]));
        assertEquals(8, text.getSpanEnd(spans[0]));
        assertEquals(android.graphics.Color.parseColor("#80333333"), spans[0].getForegroundColor());
    }
}
