/*
 * Static text helpers that repair JSON-like strings, percent-encode text holding emoji, detect
 * script direction and language, split article text into sentences and word n-grams, measure
 * string similarity, format numbers and times, and draw text into bitmaps or spans. Every member
 * is static, and the only fields are the constants declared at the top. Several helpers chain
 * together: getSubSentences builds on replaceSpecialCharacters and getWordsFromSentence,
 * getCharList on removeSpaceAtTheEnd, isRightToLeft and reverseWord, and getSentencesFromArticle
 * on the WIKI_ lists and isNumberInText. recognizeLanguage answers asynchronously through its
 * listener, and loadingTextDots reschedules itself on a Handler.
 */
package com.app.poemify.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import com.app.poemify.interfaces.PostTaskListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.mlkit.nl.languageid.LanguageIdentification;
import com.google.mlkit.nl.languageid.LanguageIdentifier;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.Bidi;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;

public class UtilsText {
    public static final String PDF_FILE_ENDING = ".pdf";
    /**
     * Each character in this string counts as special. Membership is tested with String.contains
     * on one-character strings, so the order of characters and any repeats have no effect.
     */
    public static final String SPECIAL_CHARACTERS = "@#\u00a6$\u00b6\u00bf\u00d8\u00de\u00f7\u00c9\u00ff\u01c1\u00f1\u023b\u023c\u01c2\u01dd\u00f0\u00fe\u00e6\u00ca\u00d7\u00d0\u00c7\u00c0\u00c8\u00c6\u00b9\u00c1\u00bd\u00bc\u00ba\u00bb\u00be\u00b8\u00b7\u00af\u00b4\u00b2\u00b1\u00b3\u00a8\u00ae%^\u00ac`\u00a5&*()\"\u024d\u221a\u00a4\u02dc_)\u00a2\u221e\u2261\u2248\u2194\u21d4\u2260=\u201c\u2026\u00c3\u00aa\u00ab\u222b\u222e+~:]\u00b0\u20ac}\u2018[{'\\|,<>/;\u00a7\u0390\u00a9\u0384\u2019-";
    public static final String utubeRegex = "^(https?)?(://)?(www.)?(m.)?((youtube.com)|(youtu.be))/";
    /**
     * Tried in this order by getYoutubeVideoID, and group 1 of the first pattern that finds a
     * match is returned. The query forms come first, then the embed and v or vi path forms, and
     * last a leading run of letters, digits and hyphens.
     */
    public static final String IDRegex[] = {"\\?vi?=([^&]*)", "watch\\?.*v=([^&]*)", "(?:embed|vi?)/([^/?]*)", "^([A-Za-z0-9\\-]*)"};
    /**
     * getSentencesFromArticle deletes every occurrence of these literal strings before it splits
     * sentences. This covers quote entities, empty parentheses and single-digit bracketed markers.
     */
    public static final ArrayList<String> WIKI_CHAR_BLACK_LIST = new ArrayList<String>(Arrays.asList("&quot;", "()", "[1]", "[2]", "[3]", "[4]", "[5]", "[6]", "[7]", "[8]", "[9]"));
    /**
     * A character from this list is dropped when it opens the whole article text or when it would
     * become the first character of a new sentence.
     */
    public static final ArrayList<String> WIKI_STARTING_CHARACTERS = new ArrayList<String>(Arrays.asList("\"", ".", ",", "'", "-", "_", "!", "`", "~", "%", "$", "#"));
    /**
     * Characters that may end a sentence: the Latin period and the ideographic full stop.
     */
    public static final ArrayList<String> FULL_STOP_LIST = new ArrayList<String>(Arrays.asList(".", "。"));

    /**
     * Returns the count of '\n' characters, so "a\nb" gives 1 and text with no newline gives 0,
     * the same as null or empty input.
     */
    public static int getParagraphsCount(String text) {
        if (text == null || text.length() == 0)
            return 0;
        int newLines = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\n')
                newLines++;
        }
        return newLines;
    }

    /**
     * The listener is called once. It gets null right away for null input. Otherwise it is called
     * later from the ML Kit task, with the language code on success or null on failure or an
     * undetermined result.
     */
    public static void recognizeLanguage(String inputText, final PostTaskListener<String> postTaskListener) {
        if (inputText == null) {
            postTaskListener.onPostTask(null);
            return;
        }

        LanguageIdentifier languageIdentifier =
                LanguageIdentification.getClient();
        languageIdentifier.identifyLanguage(inputText)
                .addOnSuccessListener(
                        languageCode -> {
                            Print.e("Language Code: " + languageCode);
                            // The identifier client is closed in both the success and failure
                            // paths, so each call creates and releases its own client.
                            languageIdentifier.close();
                            // "und" means the language could not be determined
                            postTaskListener.onPostTask(languageCode.equals("und") ? null : languageCode);
                        }
                ).addOnFailureListener(
                        e -> {
                            languageIdentifier.close();
                            postTaskListener.onPostTask(null);
                        }
                );
    }

    public static String addPoemCredits(String text, String credits) {
        return text + "\n\n" + credits;
    }

    /**
     * Wraps the text in a right-to-left embedding mark (U+202B) and a pop-directional-formatting
     * mark (U+202C), so the text lays out right to left even inside left-to-right content.
     */
    public static String getEDE(String text) {
        final char RLE = ((char) 0x202B);
        final char PDF = ((char) 0x202C);
        return RLE + text + PDF;
    }

    /**
     * The base direction comes from the first strong character, and the default is left to right.
     * So "123" or punctuation-only text returns false, while text that opens with a Hebrew or
     * Arabic letter returns true.
     */
    public static boolean isRightToLeft(String text) {
        if (text == null || text.length() == 0)
            return false;
        Bidi bidi = new Bidi(text, Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT);
        return !bidi.baseIsLeftToRight();
    }

    /**
     * Reverses the order of the UTF-16 chars, so "abc" gives "abc" read backwards, "cba". Null or
     * empty input gives an empty string, never null.
     */
    public static String reverseWord(String word) {
        String outputWord = "";
        if (word == null || word.length() == 0)
            return outputWord;
        ArrayList<String> charactersList = new ArrayList<>();
        for (int i = 0; i < word.length(); i++) {
            charactersList.add(String.valueOf(word.charAt(i)));
        }
        for (int i = charactersList.size() - 1; i >= 0; i--) {
            outputWord += charactersList.get(i);
        }
        return outputWord;
    }

    /**
     * Strips trailing whitespace first, and reverses the text when its base direction is right to
     * left. The result has one entry per UTF-16 char of that processed text, so "ab  " gives [a,
     * b].
     */
    public static ArrayList<String> getCharList(String text) {
        text = removeSpaceAtTheEnd(text);
        if (UtilsText.isRightToLeft(text)) {
            text = UtilsText.reverseWord(text);
        }
        ArrayList<String> charList = new ArrayList<>();
        if (text.length() == 0) {
            return charList;
        }
        for (int i = 0; i < text.length(); i++) {
            charList.add(String.valueOf(text.charAt(i)));
        }
        return charList;
    }

    public static String reformJsonArray(String jsonArray) {
        if (jsonArray != null && jsonArray.length() != 0 && jsonArray.contains("{")) {
            // Anything before the first '{' is dropped and '[' is prepended. ']' is appended when
            // there is no '}' or none follows the last '}'. "data: {"a":1}" gives "[{"a":1}]".
            jsonArray = "[" + jsonArray.substring(jsonArray.indexOf("{"));
            if (!jsonArray.contains("}") || !jsonArray.substring(jsonArray.lastIndexOf("}")).contains("]"))
                jsonArray += "]";
        }
        return jsonArray;
    }

    /**
     * Trims whitespace at both ends, then adds a missing opening '{' or closing '}'. For example,
     * "\"a\":1 " becomes "{\"a\":1}". Null and empty input are returned unchanged.
     */
    public static String reformJson(String json) {
        if (json != null && json.length() != 0) {
            json = removeTrailingSpace(json);
            if (!json.startsWith("{"))
                json = "{" + json;
            if (!json.endsWith("}"))
                json += "}";
        }
        return json;
    }

    /**
     * Text is only URL-encoded when containEmojis finds a match; any other text, including null,
     * is returned as is. decodeText reverses the encoding.
     */
    public static String encodeText(String text) {
        if (!containEmojis(text))
            return text;
        try {
            // Spaces are written as "%20", not '+', because decodeText keeps every '+' as a plus.
            text = URLEncoder.encode(text, "utf-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * Null gives "". The result is URL-decoded as UTF-8 after decodeReplacer has protected any
     * characters that URLDecoder would otherwise change.
     */
    public static String decodeText(String text) {
        if (text == null) {
            return "";
        }
        try {
            // This step must run before URLDecoder.decode. Without it, a stray '%' would make the
            // decoder throw IllegalArgumentException, and every '+' would turn into a space.
            text = decodeReplacer(text);
            text = URLDecoder.decode(text, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * Rewrites each '%' that is not followed by two hex digits as "%25", and each '+' as "%2B".
     * After decoding, both come back as literal characters. For example, "100% +" becomes "100%25
     * %2B", which decodes to "100% +".
     */
    private static String decodeReplacer(String text) {
        try {
            text = text.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
            text = text.replaceAll("\\+", "%2B");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * Scans the UTF-16 chars. A high surrogate is paired with the next char to form a
     * supplementary code point, which is tested against one range. Any other char is tested
     * against a fixed set of BMP ranges and single values. The first hit returns true.
     */
    public static boolean containEmojis(String message) {
        if (message == null || message.length() == 0)
            return false;
        int len = message.length();
        for (int i = 0; i < len; i++) {
            char hs = message.charAt(i);
            if (0xd800 <= hs && hs <= 0xdbff) {
                int uc = (hs - 0xd800) * 0x400 + (message.charAt(i + 1) - 0xdc00) + 0x10000;
                int end = 0x1f77f;
                if (0x1d000 <= uc && uc <= end) {
                    return true;
                }
            } else if (Character.isHighSurrogate(hs)) {
                char ls = message.charAt(i + 1);
                if (ls == 0x20e3) {
                    return true;
                }
            } else {
                // These checks apply only to chars outside the surrogate ranges.
                if (0x2100 <= hs && hs <= 0x27ff) {
                    return true;
                } else if (0x2b05 <= hs && hs <= 0x2b07) {
                    return true;
                } else if (0x2934 <= hs && hs <= 0x2935) {
                    return true;
                } else if (0x3297 <= hs && hs <= 0x3299) {
                    return true;
                } else if (hs == 0xa9 || hs == 0xae || hs == 0x303d || hs == 0x3030
                        || hs == 0x2b55 || hs == 0x2b1c
                        || hs == 0x2b1b
                        || hs == 0x2b50) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Empty or null input is rejected first. Otherwise the whole sequence must match Android's
     * EMAIL_ADDRESS pattern, not just part of it.
     */
    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Gson serializes the list to a JSON tree and reads it as an array. Elements are turned into
     * JSON objects or values by reflection, and the compact JSON text is returned.
     */
    public static String getJsonObjectArray(ArrayList<?> arrayList) {
        Gson gson = new GsonBuilder().create();
        JsonArray jsonArray = gson.toJsonTree(arrayList).getAsJsonArray();
        return jsonArray.toString();
    }

    public static JSONArray getJsonArray(ArrayList<String> arrayList) {
        return new JSONArray(arrayList);
    }

    /**
     * Removes only the plain space character, not tabs or newlines, and lowercases with the
     * default locale. For example, "My Poem" becomes "mypoem".
     */
    public static String normalize(String value) {
        return value.replace(" ", "").toLowerCase();
    }

    /**
     * The regex matches a literal backslash followed by 'n', not a real newline character. So the
     * two-character sequence \n in escaped text becomes a space, while actual line breaks are
     * kept.
     */
    public static String removeLineBreak(String value) {
        return value.replaceAll("\\\\n", " ");
    }

    /**
     * Values under 1000 are truncated to an int. Otherwise the value is divided by 1000 with one
     * decimal kept, and c[power] gives the suffix, so callers start with power 0 for 'k'. Results
     * of 1000 or more recurse with the next suffix. Examples: 1500 gives "1.5k", 25000 gives
     * "25k", 12345 gives "12k", and 2500000 gives "2.5m".
     */
    public static String getCoolNumberFormat(double value, int power) {
        if (value < 1000) {
            return String.valueOf(((int) value));
        }
        char[] c = new char[]{'k', 'm', 'b', 't'};
        // Dividing the long value by 100 drops the last two digits. Dividing that by 10.0 then
        // gives thousands with one decimal. For example, 12345 becomes 123, then 12.3.
        double d = ((long) value / 100) / 10.0;
        boolean isRound = (d * 10.0) % 10.0 == 0.0;
        return (d < 1000 ?
                (((d > 99.9 || isRound || (!isRound && d > 9.99) ?
                        String.valueOf(((int) d * 10) / 10) : String.valueOf(d)) + "" + c[power])) :
                getCoolNumberFormat(d, power + 1));
    }

    /**
     * String.format uses the default locale here, so the decimal separator follows the device. On
     * a German locale, for example, 3.45f gives "3,5".
     */
    public static String getOnlyOneDecimals(float value) {
        return String.format("%.1f", value);
    }

    public static String getOnlyTwoDecimals(float value) {
        return String.format("%.2f", value);
    }

    /**
     * Splits on single spaces. Double spaces therefore add empty entries ("a  b" gives 3), and an
     * empty string still counts as 1.
     */
    public static int getTotalNumberOfWords(String text) {
        return text.split(" ").length;
    }

    /**
     * The text must have at least one character. Only the first UTF-16 char is uppercased, and the
     * rest is left unchanged.
     */
    public static String firstLetterUpperCase(String text) {
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    public static void strikeThrough(TextView textView) {
        textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Returns -9999 when the text is not a plain base-10 int, for example "12a", an out-of-range
     * value or null, since Integer.parseInt(null) also throws NumberFormatException.
     */
    public static int getNumberFromText(String text) {
        int number;
        try {
            number = Integer.parseInt(text);
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
            number = -9999;
        }
        return number;
    }

    /**
     * Counts UTF-8 bytes, not chars. For example, "é" gives 2 and "a" gives 1.
     */
    public static int getStringBytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8).length;
    }

    private static ArrayList<String> getWrappedText(String text, int midValue, int maxLen) {
        ArrayList<String> words = new ArrayList<>();
        String[] words_out_text = text.split(" ");
        if (words_out_text.length > midValue) {
            for (int i = 0; i < words_out_text.length; i++) {
                if (i < words_out_text.length - 1 && words_out_text[i].length() + words_out_text[i + 1].length() < maxLen) {
                    if (i < words_out_text.length - 2 &&
                            (words_out_text[i].length() + words_out_text[i + 1].length() + words_out_text[i + 2].length() < maxLen) && (words_out_text[i + 2].length() != 1)) {
                        words.add(words_out_text[i] + " " + words_out_text[i + 1] + " " + words_out_text[i + 2]);
                        i += 2;
                    } else {
                        words.add(words_out_text[i] + " " + words_out_text[i + 1]);
                        i ++;
                    }
                } else {
                    words.add(words_out_text[i]);
                }
            }
        } else {
            words.addAll(Arrays.asList(words_out_text));
        }
        return words;
    }

    /**
     * Measures the view with UNSPECIFIED specs, so it reports its preferred size no matter what
     * its parent or layout pass would allow. This also works before the view is attached.
     */
    public static Point getViewSize(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(View.MEASURED_SIZE_MASK, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(View.MEASURED_SIZE_MASK, View.MeasureSpec.UNSPECIFIED));
        return new Point(view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * Both spans cover the same first occurrence of path.
     */
    public static void changeTextColorAndSizeForPath(Spannable spannable, String path, float size, int color) {
        increaseFontSizeForPath(spannable, path, size);
        changeTextColorForPath(spannable, path, color);
    }

    /**
     * Only the first occurrence of path is styled, and path must occur in the text. If it does
     * not, indexOf returns -1 and setSpan rejects the range.
     */
    public static void increaseFontSizeForPath(Spannable spannable, String path, float size) {
        int idx1 = spannable.toString().indexOf(path);
        spannable.setSpan(new RelativeSizeSpan(size), idx1, idx1 + path.length(), 0);
    }

    public static void changeTextColorForPath(Spannable spannable, String path, int color) {
        int idx1 = spannable.toString().indexOf(path);
        spannable.setSpan(new ForegroundColorSpan(color), idx1, idx1 + path.length(), 0);
    }

    public static String getYoutubeVideoID(String youUrl) {
        String filterUrl = getFilterURL(youUrl);
        for (String expression : IDRegex) {
            Pattern compiledPattern = Pattern.compile(expression);
            Matcher matcher = compiledPattern.matcher(filterUrl);
            if (matcher.find()) {
                return matcher.group(1);
            }
        }

        return null;
    }

    /**
     * String.replace removes every occurrence of the matched prefix text, not only the one at the
     * start.
     */
    private static String getFilterURL(String url) {

        Pattern compiledPattern = Pattern.compile(utubeRegex);
        Matcher matcher = compiledPattern.matcher(url);

        if (matcher.find()) {
            return url.replace(matcher.group(), "");
        }
        return url;
    }

    /**
     * Shows originText followed by one, two or three dots, cycling through position 0 to 2 every
     * 300 ms. progressTime grows by 300 on each step, and the loop stops once it reaches
     * loadingStartTime. Starting at 0 with 900, the text is set at 0, 300 and 600 ms.
     */
    public static void loadingTextDots(TextView textView, String originText, long loadingStartTime, int position, long progressTime) {
        ArrayList<String> textList = new ArrayList<>(Arrays.asList(".  ", ".. ", "..."));
        String appendedDots = originText + textList.get(position);
        if (progressTime < loadingStartTime) {
            if (position < textList.size() - 1) {
                position++;
            } else {
                position = 0;
            }
            int finalPosition = position;
            long finalProgressTime = progressTime + 300;
            textView.setText(appendedDots);
            // new Handler() binds to the calling thread's Looper, so the first call must come from
            // a thread that has one, such as the main thread.
            new Handler().postDelayed(() -> loadingTextDots(textView, originText, loadingStartTime, finalPosition, finalProgressTime), 300);
        }
    }

    /**
     * Every entry is expanded into word n-grams of up to five words, which are then pooled.
     * Repeats across entries stay in the pool, so Utils.getMostCommonElement sees how often each
     * phrase occurs.
     */
    public static String getMostCommonWord(ArrayList<String> articleContentList) {
        ArrayList<String> textList = new ArrayList<>();
        for (String text : articleContentList) {
            textList.addAll(getSubSentences(text, 5));
        }
        return Utils.getMostCommonElement(textList);
    }

    /**
     * Counts chars after getCharList has stripped trailing whitespace. Inner spaces are still
     * counted.
     */
    public static String getMostCommonLetter(String text) {
        return Utils.getMostCommonElement(getCharList(text));
    }

    /**
     * Returns one chunk per char. Each chunk starts with char i and is filled with the other chars
     * in order, skipping i, until it holds chunkNum chars. For "abc" and 2, the result is ["ab",
     * "ba", "ca"].
     */
    public static ArrayList<String> splitStringByNum(String text, int chunkNum) {
        ArrayList<String> chunks = new ArrayList<>();
        ArrayList<String> charList = getCharList(text);
        for (int i = 0; i < charList.size(); i++) {
            String chars = charList.get(i);
            for (int j = 0; j < charList.size(); j++) {
                if (i != j && chars.length() < chunkNum) {
                    chars += charList.get(j);
                }
            }
            chunks.add(chars);
        }
        return chunks;
    }

    /**
     * Fills the canvas with a background bitmap, then draws the text with a size equal to the
     * larger side, centered on both axes by its measured glyph bounds.
     */
    public static Bitmap createTextBitmap(int width, int height, String text, int txtColor, int bkgColor) {
        Bitmap mainBitmap = Utils.createBitmap(width, height, bkgColor);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint bitmapPaint = new Paint();
        bitmapPaint.setColor(bkgColor);
        canvas.drawBitmap(mainBitmap, 0, 0, bitmapPaint);

        int maxValue = Math.max(height, width);
        Paint paint = new Paint();
        paint.setTextSize(maxValue);
        paint.setColor(txtColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.LEFT);
        Rect bounds = new Rect();
        canvas.getClipBounds(bounds);
        paint.getTextBounds(text, 0, text.length(), bounds);
        float x = bounds.width() / 2f;
        float y = bounds.height() / 2f;

        // bounds.left and bounds.top are offsets from the drawing origin, and top is negative
        // above the baseline. With a height of 100 and bounds from -70 to 0, the baseline y is 50
        // - 35 + 70 = 85, so the glyphs span 15 to 85.
        canvas.drawText(text, width / 2f - x - bounds.left, height / 2f - y - bounds.top, paint);
        return bitmap;
    }

    /**
     * The bitmap is maxHeightDp converted by Utils.dpToPx tall, and three quarters of that wide.
     * Text is drawn at full bitmap height on a transparent background, with its baseline placed by
     * drawTextCenterBitmap.
     */
    public static Bitmap createTextBitmap(String text, int txtColor, int maxHeightDp) {
        int maxHeightPx = Utils.dpToPx(maxHeightDp);
        double ratio = 3.0 / 4.0;
        int maxWidthPx = (int) (maxHeightPx * ratio);
        Bitmap mainBitmap = Utils.createBitmap(maxWidthPx, maxHeightPx, Color.TRANSPARENT);
        Bitmap bitmap = Bitmap.createBitmap(maxWidthPx, maxHeightPx, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setTextSize(maxHeightPx);
        paint.setColor(txtColor);
        paint.setStyle(Paint.Style.FILL);

        Paint bitmapPaint = new Paint();
        bitmapPaint.setColor(Color.TRANSPARENT);
        canvas.drawBitmap(mainBitmap, 0, 0, bitmapPaint);

        UtilsText.drawTextCenterBitmap(canvas, paint, text);
        return bitmap;
    }

    /**
     * Centers the text horizontally using its glyph bounds. The baseline sits a fixed 35 px above
     * the bottom of the canvas.
     */
    private static void drawTextCenterBitmap(Canvas canvas, Paint paint, String text) {
        Rect bounds = new Rect();
        canvas.getClipBounds(bounds);
        // The canvas size must be read before getTextBounds, because that call overwrites the same
        // bounds object.
        int cHeight = bounds.height();
        int cWidth = bounds.width();
        paint.setTextAlign(Paint.Align.LEFT);
        paint.getTextBounds(text, 0, text.length(), bounds);
        float x = cWidth / 2f - bounds.width() / 2f - bounds.left;
        canvas.drawText(text, x, cHeight - 35, paint);
    }

    /**
     * Returns every run of 1 to maxWordNum consecutive words, starting at each word. For "a b c"
     * with 2, the result is [a, a b, b, b c, c]. Single words are added only once, while
     * multi-word runs are added every time they occur.
     */
    public static ArrayList<String> getSubSentences(String text, int maxWordNum) {
        ArrayList<String> subSentencesList = new ArrayList<>();
        // Special characters become spaces, and then runs of spaces collapse to one. This way
        // getWordsFromSentence does not produce empty words from punctuation.
        String fixedSentence = replaceSpecialCharacters(text, " ").trim().replaceAll(" +" , " ");
        ArrayList<String> wordsList = getWordsFromSentence(fixedSentence);
        int listSize = wordsList.size();
        int maxToCompare = Math.min(listSize, maxWordNum);
        for (int i = 0; i < listSize; ) {
            String mWord = wordsList.get(i);
            if (!subSentencesList.contains(mWord)) {
                subSentencesList.add(mWord);
            }
            int innerIndex = i + 1;
            // maxToCompare caps the run length at the word count. innerIndex is checked
            // separately, so runs near the end of the list are shorter rather than going out of
            // range.
            for (int j = i + 1; j < i + maxToCompare; innerIndex++, j++) {
                if (innerIndex < wordsList.size()) {
                    mWord += " " + wordsList.get(innerIndex);
                    subSentencesList.add(mWord);
                }
            }
            i = i + 1;
        }
        return subSentencesList;
    }

    /**
     * Splits the text into single chars and keeps only those not in SPECIAL_CHARACTERS. For
     * example, "hi, you" becomes "hi you". The empty-string check skips an empty first element
     * that split("") may produce.
     */
    public static String removeSpecialCharacters(String text){
        String[] characters = text.split("");
        String cleanText = "";
        for (int i = 0; i < characters.length; i++) {
            if (!characters[i].equals("")
                    && !SPECIAL_CHARACTERS.contains(characters[i])) {
                cleanText += characters[i];
            }
        }
        return cleanText;
    }

    /**
     * Works like removeSpecialCharacters, except that each special char is replaced by toReplace
     * instead of being dropped.
     */
    public static String replaceSpecialCharacters(String text, String toReplace) {
        String[] characters = text.split("");
        String cleanText = "";
        for (int i = 0; i < characters.length; i++) {
            if (!characters[i].equals("")) {
                if (!SPECIAL_CHARACTERS.contains(characters[i])) {
                    cleanText += characters[i];
                } else {
                    cleanText += toReplace;
                }
            }
        }
        return cleanText;
    }

    /**
     * Returns true at the first char found in SPECIAL_CHARACTERS. Empty input also returns true,
     * because "".split("") yields one empty string and every string contains "".
     */
    public static boolean hasSpecialCharacters(String text) {
        String[] characters = text.split("");
        boolean returnValue = false;
        for (int i = 0; i < characters.length; i++) {
            if (SPECIAL_CHARACTERS.contains(characters[i])) {
                returnValue = true;
                break;
            }
        }
        return returnValue;
    }

    /**
     * Turns each literal "#u0027" back into an apostrophe. Null passes through as null.
     */
    public static String restoreEncodedApostrophe(String oldValue) {
        if (oldValue == null)
            return null;
        return oldValue.replace("#u0027", "'");
    }

    /**
     * Strips leading whitespace and then trailing whitespace. Null and empty values are returned
     * unchanged.
     */
    public static String removeTrailingSpace(String data) {
        return removeSpaceAtTheEnd(removeSpaceAtTheBeginning(data));
    }

    public static String removeSpaceAtTheBeginning(String data) {
        if (data == null || data.length() == 0)
            return data;
        // A null character set makes stripStart remove leading whitespace as defined by
        // Character.isWhitespace.
        return StringUtils.stripStart(data, null);
    }

    /**
     * Walks back from the end past whitespace. The original instance is returned when nothing was
     * trimmed, and an all-whitespace string gives "".
     */
    public static String removeSpaceAtTheEnd(String data) {
        if (data == null || data.length() == 0)
            return data;
        int len = data.length();
        while ((len > 0) && (Character.isWhitespace(data.charAt(len - 1)))) {
            len--;
        }
        return ((len == data.length()) ? data : data.substring(0, len));
    }

    /**
     * The comparison is strict, so the first of several equally long words wins. An empty list, or
     * one holding only empty strings, returns 0.
     */
    public static int getLongestWordIndex(List<String> words) {
        String value = "";
        int index = 0;
        int position = 0;
        for (String val : words) {
            if (val.length() > value.length()) {
                value = val;
                index = position;
            }
            position += 1;
        }
        return index;
    }

    /**
     * Ties keep the earliest word, and an empty list gives "".
     */
    public static String getLongestWord(List<String> words) {
        String value = "";
        for (String val : words) {
            if (val.length() > value.length()) {
                value = val;
            }
        }
        return value;
    }

    /**
     * Apostrophes and backticks are turned into spaces before splitting, so "don't" yields ["don",
     * "t"]. Null input gives an empty list.
     */
    public static ArrayList<String> getWordsFromSentence(String text) {
        if (text == null) {
            return new ArrayList<>();
        }
        text = text.replace("'", " ");
        text = text.replace("`", " ");
        String[] words = text.split(" ");
        ArrayList<String> cleanWords = new ArrayList<>();
        for (int i = 0; i < words.length; i++) {
            if (!words[i].equals(" ")) {
                cleanWords.add(words[i]);
            }
        }
        return cleanWords;
    }

    /**
     * Splits article text at full stops, but keeps a stop inside the sentence when it sits between
     * digits, follows an uppercase letter, or falls inside an unclosed parenthesis. A kept stop is
     * dropped when a double quote follows it. In "U.S. growth hit 2.5 now.", only the final period
     * ends a sentence.
     */
    public static ArrayList<String> getSentencesFromArticle(String text) {
        if (text == null || text.length() < 3) {
            return new ArrayList<>();
        }
        text = removeTrailingSpace(text);
        // A single leading character from the start list is removed once here, before the
        // blacklist strings are deleted.
        if (text.length() > 1 && WIKI_STARTING_CHARACTERS.contains(String.valueOf(text.charAt(0)))) {
            text = text.substring(1);
        }
        for (String filterString : WIKI_CHAR_BLACK_LIST) {
            text = text.replace(filterString, "");
        }
        ArrayList<String> sentencesList = new ArrayList<>();
        String sentence = "";
        int length = text.length();
        for (int i = 0; i < length; i++) {
            String prevChar = "";
            if (i > 0) {
                prevChar = String.valueOf(text.charAt(i - 1));
            }
            String mChar = String.valueOf(text.charAt(i));
            String nextChar = "";
            // nextChar stays empty for the last two positions, so a stop there is never treated as
            // lying between digits.
            if ((i < length - 2)) {
                nextChar = String.valueOf(text.charAt(i + 1));
            }
            if (FULL_STOP_LIST.contains(mChar)) {
                if (isNumberInText(prevChar) && isNumberInText(nextChar)) {
                    if (!nextChar.equals("\"")) {
                        sentence += mChar;
                    }
                } else if (prevChar.length() > 0 && Character.isUpperCase(prevChar.toCharArray()[0])) {
                    if (!nextChar.equals("\"")) {
                        sentence += mChar;
                    }
                } else if (sentence.contains("(") && !sentence.contains(")")) {
                    if (!nextChar.equals("\"")) {
                        sentence += mChar;
                    }
                } else {
                    String midSentence = sentence + mChar;
                    // A sentence shorter than 40 chars, counted before its stop, is appended to
                    // the previous one when that one is under 120 chars. This keeps fragments such
                    // as "Dr." from standing alone.
                    if ((sentencesList.size() > 0 && sentence.length() < 40) && (sentencesList.get(sentencesList.size() - 1).length() < 120)) {
                        String prevLastRow = sentencesList.get(sentencesList.size() - 1);
                        sentencesList.remove(sentencesList.size() - 1);
                        sentence = prevLastRow + midSentence;
                        sentencesList.add(sentence);
                    } else {
                        sentencesList.add(midSentence);
                    }
                    sentence = "";
                }
            } else if (!mChar.equals("\\")) {
                if (sentence.length() == 0 && WIKI_STARTING_CHARACTERS.contains(mChar)) {
                    sentence = "";
                } else {
                    sentence += mChar;
                }
            }
            // Trailing text without a final stop is kept only when it is longer than 10 chars.
            if (i == length - 1 && sentence.length() > 10) {
                sentencesList.add(sentence);
            }
        }
        return sentencesList;
    }

    /**
     * Distributes the strings round robin into listSize buckets and concatenates each bucket. For
     * ["a","b","c","d","e"] with 2, the result is ["ace", "bd"]. When the list has no more than
     * listSize entries, the same list instance is returned.
     */
    public static ArrayList<String> mergeEvenly(ArrayList<String> someStringList, int listSize) {
        if (someStringList.size() <= listSize)
            return someStringList;
        ArrayList<String> resultSet = new ArrayList<>();
        for (int i = 0; i < listSize; i++) {
            StringBuilder tmpStr = new StringBuilder();
            for (int j = i; j < someStringList.size(); j += listSize) {
                tmpStr.append(someStringList.get(j));
            }
            resultSet.add(tmpStr.toString());
        }
        return resultSet;
    }

    public static ArrayList<String> getWordsFromSentence(String text, String separator) {
        // separator is a regular expression for String.split, not a literal.
        String[] words = text.split(separator);
        ArrayList<String> cleanWords = new ArrayList<>();
        for (int i = 0; i < words.length; i++) {
            if (!words[i].equals(" ")) {
                cleanWords.add(words[i]);
            }
        }
        return cleanWords;
    }

    /**
     * Builds a string of value 'i' chars. Zero or a negative value gives "".
     */
    public static String getStringWithTotalLength(int value) {
        String s = "";
        for (int j = 0; j < value; j++) {
            s += "i";
        }
        return s;
    }

    /**
     * Every '\n' becomes a space. The text must not be null.
     */
    public static String getOneLineText(String text) {
        if (text.length() == 0)
            return text;
        if (!text.contains("\n"))
            return text;
        return text.replaceAll("\n", " ");
    }

    /**
     * Doubles every single quote, the escape used inside SQL string literals. For example, "It's"
     * becomes "It''s".
     */
    public static String escapeApostrophe(String userDescription) {
        userDescription = userDescription.replace("'", "''");
        return userDescription;
    }

    /**
     * Decodes only two entities. "&amp;" is replaced first, so "&amp;#39;" ends up as an
     * apostrophe.
     */
    public static String clearHtmlTags(String text) {
        if (text == null)
            return "";
        text = text.replace("&amp;", "&");
        return text.replace("&#39;", "'");
    }

    public static String clearApostrophe(String text) {
        if (text == null)
            return "";
        return text.replace("'", "");
    }

    //Stripping the accents from the characters
    public static String stripAccents(String s) {
        // NFD splits an accented letter into a base letter and combining marks. The regex then
        // deletes the marks, so "é" becomes "e".
        s = Normalizer.normalize(s, Normalizer.Form.NFD);
        s = s.replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
        return s;
    }

    /**
     * Returns 1 minus the case-insensitive edit distance divided by the longer length, a value
     * from 0 to 1. For "Poem" and "poet", the distance is 1 and the length is 4, giving 0.75.
     */
    public static double compareTextSimilarity(String str1, String str2) {
        String longer = str1, shorter = str2;
        if (str1.length() < str2.length()) { // longer should always have greater length
            longer = str2;
            shorter = str1;
        }
        int longerLength = longer.length();
        if (longerLength == 0) {
            return 1.0; /* both strings are zero length */
        }
        double result = (longerLength - editDistance(longer, shorter)) / (double) longerLength;
        return result;
    }

    /**
     * Levenshtein distance after lowercasing, computed with a single row of costs. lastValue
     * carries the diagonal value from the previous row as each cell is updated.
     */
    private static int editDistance(String s1, String s2) {
        s1 = s1.toLowerCase();
        s2 = s2.toLowerCase();
        int[] costs = new int[s2.length() + 1];
        for (int i = 0; i <= s1.length(); i++) {
            int lastValue = i;
            for (int j = 0; j <= s2.length(); j++) {
                if (i == 0)
                    costs[j] = j;
                else {
                    if (j > 0) {
                        int newValue = costs[j - 1];
                        if (s1.charAt(i - 1) != s2.charAt(j - 1))
                            newValue = Math.min(Math.min(newValue, lastValue),
                                    costs[j]) + 1;
                        costs[j - 1] = lastValue;
                        lastValue = newValue;
                    }
                }
            }
            if (i > 0)
                costs[s2.length()] = lastValue;
        }
        return costs[s2.length()];
    }

    /**
     * Case-sensitive Levenshtein distance using two rows that swap after each character of str1.
     * It is returned as a double. For example, "kitten" and "sitting" give 3. Null arguments throw
     * NullPointerException.
     */
    public static double getLevenshtein(String str1, String str2) {
        if (str1 == null) {
            throw new NullPointerException("s1 must not be null");
        }

        if (str2 == null) {
            throw new NullPointerException("s2 must not be null");
        }

        if (str1.equals(str2)) {
            return 0;
        }

        if (str1.length() == 0) {
            return str2.length();
        }

        if (str2.length() == 0) {
            return str1.length();
        }

        // create two work vectors of integer distances
        int[] v0 = new int[str2.length() + 1];
        int[] v1 = new int[str2.length() + 1];
        int[] vtemp;

        // initialize v0 (the previous row of distances)
        // this row is A[0][i]: edit distance for an empty s
        // the distance is just the number of characters to delete from t
        for (int i = 0; i < v0.length; i++) {
            v0[i] = i;
        }

        for (int i = 0; i < str1.length(); i++) {
            // calculate v1 (current row distances) from the previous row v0
            // first element of v1 is A[i+1][0]
            // edit distance is delete (i+1) chars from s to match empty t
            v1[0] = i + 1;

            int minv1 = v1[0];

            // use formula to fill in the rest of the row
            for (int j = 0; j < str2.length(); j++) {
                int cost = 1;
                if (str1.charAt(i) == str2.charAt(j)) {
                    cost = 0;
                }

                v1[j + 1] = Math.min(
                        v1[j] + 1,  // Cost of insertion
                        Math.min(
                                v0[j + 1] + 1,  // Cost of removal
                                v0[j] + cost)); // Cost of substitution
                minv1 = Math.min(minv1, v1[j + 1]);
            }

            if (minv1 >= Integer.MAX_VALUE) {
                return Integer.MAX_VALUE;
            }
            // Flip references to current and previous row
            vtemp = v0;
            v0 = v1;
            v1 = vtemp;
        }

        return v0[str2.length()];
    }

    /**
     * Spaces are ignored. Null gives false, text made only of spaces or empty text gives true, and
     * otherwise every remaining char must be a digit.
     */
    public static boolean isTextOnlyNumber(String text) {
        if (text == null)
            return false;
        text = text.replace(" ", "");
        if (text == null || text.isEmpty()) {
            return true;
        }
        char[] chars = text.toCharArray();
        for (char mChar : chars) {
            if (!Character.isDigit(mChar)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true as soon as any char is a digit. Null and empty input give false.
     */
    public static boolean isNumberInText(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        boolean hasNum = false;
        char[] chars = text.toCharArray();
        for (char mChar : chars) {
            hasNum = Character.isDigit(mChar);
            if (hasNum) {
                break;
            }
        }
        return hasNum;
    }

    /**
     * Returns true only when the text contains at least one digit, one uppercase letter and one
     * lowercase letter. The scan stops as soon as all three have been seen.
     */
    public static boolean textHasUppercase(String text) {
        boolean hasUppercase = false;
        boolean hasLowercase = false;
        boolean hasDigit = false;
        for (int i = 0; i < text.length(); i++) {
            char mChar = text.charAt(i);
            if (Character.isDigit(mChar)) {
                hasDigit = true;
            } else if (Character.isUpperCase(mChar)) {
                hasUppercase = true;
            } else if (Character.isLowerCase(mChar)) {
                hasLowercase = true;
            }
            if (hasDigit && hasUppercase && hasLowercase) {
                return true;
            }
        }
        return false;
    }

    /**
     * From 3600 seconds up the format is HH:MM:SS, and below that MM:SS. For example, 3725 gives
     * "01:02:05" and 125 gives "02:05". Locale.ENGLISH keeps ASCII digits on every device.
     */
    public static String formatSecondsToTime(long seconds) {
        String timeStamp;
        if (seconds >= 3600) {
            timeStamp = String.format(Locale.ENGLISH,"%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, (seconds % 60));
        } else {
            timeStamp = String.format(Locale.ENGLISH,"%02d:%02d", (seconds % 3600) / 60, (seconds % 60));
        }
        return timeStamp;
    }

    public static String htmlLine() {
        return "<br></br>";
    }
}
