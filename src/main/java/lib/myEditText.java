/*
 * Copies each edit into the TField whose ID matches, found by scanning GameMidlet.allField on
 * every change, and on "done" or Enter closes once, leaving its final text and flags on that
 * field. Length limit and input type share one filter list, rebuilt whenever either changes, so
 * neither setting erases the other. The box is placed through the left and top margins of the
 * RelativeLayout.LayoutParams set in the constructor.
 */
package lib;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.GameMidlet;

/**
 * The native edit box that a TField puts over the canvas (GameMidlet.update(1, box)). Each change
 * of its text goes into the TField with the same ID; "done" or Enter hands the field back
 * (unfocused) and removes the box with update(2, box). Sizes and positions are screen pixels.
 */
public class myEditText extends EditText {

    /**
     * Static, so it is shared by every box; close clears it.
     */
    public static boolean isVisible;
    public int ID;
    private int inputType;
    /**
     * Applies only once a filter list is built, by setMaxTextInput or setmyInputType.
     */
    private int maxText = 500;
    /**
     * Keeps close to a single run when both the done action and Enter arrive.
     */
    private boolean closed;

    public myEditText(Context context, int width, int height) {
        super(context);
        setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        setSingleLine(true);
        setImeOptions(EditorInfo.IME_ACTION_DONE);
        setBackgroundColor(Color.WHITE);
        setTextColor(Color.BLACK);
        // Text is 70% of the box height in raw pixels: a 40-pixel box gives 28-pixel text.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 0.7f);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With no field of this ID the change is dropped.
                TField tf = getField();
                if (tf != null) {
                    tf.setText(s.toString());
                }
            }
        });
        setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Keyboard actions may come with a null event, so the event is checked for null
                // before its key code is read; true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    close();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * On duplicate IDs the first field in the list wins; null when none matches.
     */
    private TField getField() {
        for (int i = 0; i < GameMidlet.allField.size(); i++) {
            TField tf = GameMidlet.allField.elementAt(i);
            if (tf.ID == this.ID) {
                return tf;
            }
        }
        return null;
    }

    /**
     * Runs once: the field keeps the text and loses focus, the keyboard hides and the box goes.
     */
    private void close() {
        if (this.closed) {
            return;
        }
        this.closed = true;
        TField tf = getField();
        if (tf != null) {
            // Writes the final text again so the field ends holding exactly what the box shows.
            tf.setText(getText().toString());
            // ChatTextField.update polls isOKReturn to send the chat line.
            tf.isOKReturn = true;
            tf.justReturnFromTextBox = true;
            tf.isFocus = false;
        }
        isVisible = false;
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        ((GameMidlet) GameCanvas.gCanvas).update(2, this);
    }

    /**
     * At most max characters can be typed.
     */
    public void setMaxTextInput(int max) {
        this.maxText = max;
        // setFilters replaces the whole list, so the character filter is rebuilt with the new
        // limit.
        applyFilters();
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * TField's input types: 0 any, 1 digits, 2 password, 3 only the characters TField.isNormal
     * allows.
     */
    public void setmyInputType(int type) {
        this.inputType = type;
        // Type 3 falls to the default text class; its restriction comes from the filter in
        // applyFilters.
        switch (type) {
            case TField.INPUT_TYPE_NUMERIC:
                setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case TField.INPUT_TYPE_PASSWORD:
                setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            default:
                setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                break;
        }
        applyFilters();
    }

    private void applyFilters() {
        InputFilter length = new InputFilter.LengthFilter(this.maxText);
        if (this.inputType != TField.INPUT_ALPHA_NUMBER_ONLY) {
            setFilters(new InputFilter[]{length});
            return;
        }
        InputFilter normal = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder sb = new StringBuilder();
                for (int i = start; i < end; i++) {
                    if (TField.isNormal(source.charAt(i))) {
                        sb.append(source.charAt(i));
                    }
                }
                // Null keeps the source unchanged; otherwise only the allowed characters go in, so
                // if two of five pasted characters fail, three are inserted.
                return sb.length() == end - start ? null : sb.toString();
            }
        };
        setFilters(new InputFilter[]{length, normal});
    }

    /**
     * Places the box with its top left at (x, y).
     */
    public void setPosition(int x, int y) {
        // The cast relies on the RelativeLayout.LayoutParams set in the constructor.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
        lp.leftMargin = x;
        lp.topMargin = y;
        setLayoutParams(lp);
    }

    /**
     * Moves the box by (dx, dy).
     */
    public void changePosition(int dx, int dy) {
        // Relative to the current margins: (10, 20) moved by (5, -3) becomes (15, 17).
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
        lp.leftMargin += dx;
        lp.topMargin += dy;
        setLayoutParams(lp);
    }
}
