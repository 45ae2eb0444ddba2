/*
 * Edits a cgText in place from key events, keeping a caret as a column and line pair and pushing
 * every move to the text with setCaretXY. The text is handled in two modes: single-line when
 * getText is non-null and multi-line when getTexts is; every helper checks getText first, and
 * splitting or merging lines switches between the modes. Helpers return true when something
 * changed, and processKeyEvent then calls invalidateShape so the shape is redrawn. Use is:
 * construct, feed key events, then call finishEditing to hide the caret.
 */
package com.quavilio.jcarnac2d.edit;

import com.quavilio.jcarnac2d.model.shapes.cgText;

import java.awt.event.KeyEvent;

/**
 *
 * The cgTextEditor class implements a text editor for use with
 * cgText instances.
 */
public class
cgTextEditor
{
    private cgText      _text;
    /**
     * Column within the current line, from 0 to that line's length; held as a short, so positions
     * are cast down from int lengths.
     */
    private short       _caretX;
    /**
     * Line index into getTexts; it stays 0 while the text is single-line.
     */
    private short       _caretY;
    /**
     * True inserts typed characters; false overwrites the character under the caret. VK_INSERT
     * flips it.
     */
    private boolean     _insMode;


    public
    cgTextEditor( cgText    text )
    {
        _text = text;

        _caretX = 0;
        _caretY = 0;
        _insMode = true;
        // Editing starts in insert mode before the first character of the first line, with the
        // caret drawn.
        _text.setDrawCaret( true );
        _text.setCaretXY( _caretX, _caretY );
        _text.invalidateShape();
    }


    public void
    finishEditing()
    {
        // Only hides the caret; the text itself is already updated by each key.
        _text.setDrawCaret( false );
        _text.invalidateShape();
    }


    public void
    processKeyEvent( KeyEvent   kev )
    {

        switch( kev.getKeyCode() )
        {
        case KeyEvent.VK_BACK_SPACE:
            if ( deleteLeftChar() )
            {
                _text.invalidateShape();
            }
            break;

        case KeyEvent.VK_DELETE:
            // Redrawn even when nothing was deleted, unlike the other keys, which check the
            // helper's result first.
            deleteCurrentChar();
            _text.invalidateShape();
            break;

        case KeyEvent.VK_ENTER:
            if ( insertLine() )
            {
                _text.invalidateShape();
            }
            break;

        case KeyEvent.VK_LEFT:
            if ( moveLeft() )
            {
                _text.invalidateShape();
            }
            break;

        case KeyEvent.VK_RIGHT:
            if ( moveRight() )
            {
                _text.invalidateShape();
            }
            break;

        case KeyEvent.VK_UP:
            if ( canMoveUp() )
            {
                _caretY--;
                // Going up keeps the column but clamps it to the new line: from column 7 onto a
                // 3-character line the caret lands at 3.
                String[]    s = _text.getTexts();
                if ( s[_caretY].length() < _caretX )
                {
                    _caretX = (short)s[_caretY].length();
                }
                _text.setCaretXY( _caretX, _caretY );
                _text.invalidateShape();
            }
            break;

        case KeyEvent.VK_DOWN:
            if ( canMoveDown() )
            {
                _caretY++;
                String[]    s = _text.getTexts();
                if ( s[_caretY].length() < _caretX )
                {
                    _caretX = (short)s[_caretY].length();
                }
                _text.setCaretXY( _caretX, _caretY );
                _text.invalidateShape();
            }
            break;

        case KeyEvent.VK_HOME:
            if ( moveToStart() )
            {
                _text.invalidateShape();
            }
            break;

        case KeyEvent.VK_PAGE_DOWN:
            if ( moveToLastLine() )
            {
                _text.invalidateShape();
            }
            break;

        case KeyEvent.VK_PAGE_UP:
            if ( moveToFirstLine() )
            {
                _text.invalidateShape();
            }
            break;

        case KeyEvent.VK_END:
            if ( moveToEnd() )
            {
                _text.invalidateShape();
            }
            break;

        case KeyEvent.VK_INSERT:
            // Only the mode flips; nothing on screen changes, so there is no invalidate.
            _insMode = ! _insMode;
            break;

        default:
            {
                char c = kev.getKeyChar();
                // Keys with no character, such as function keys, report CHAR_UNDEFINED and are
                // ignored.
                if ( c != KeyEvent.CHAR_UNDEFINED )
                {
                    if (_insMode)
                    {
                        if ( insertChar( c ) )
                        {
                            _text.invalidateShape();
                        }
                    }
                    else
                    {
                        if ( replaceChar( c ) )
                        {
                            _text.invalidateShape();
                        }
                    }
                }
                break;
            }
        }
    }



    private boolean
    moveLeft()
    {
        if ( _text.getText() != null )
        {
            if ( _caretX > 0 )
            {
                _caretX--;
                _text.setCaretXY( _caretX, _caretY );
                return true;
            }
        }
        else if ( _text.getTexts() != null )
        {
            String[]    s = _text.getTexts();
            if ( _caretX > 0 )
            {
                _caretX--;
                _text.setCaretXY( _caretX, _caretY );
                return true;
            }
            else if ( _caretY > 0 )
            {
                _caretY--;
                _caretX = (short)s[_caretY].length();
                _text.setCaretXY( _caretX, _caretY );
                return true;
            }
        }
        return false;
    }


    /**
     * Mirror of moveLeft: at the end of a line in multi-line mode it wraps to column 0 of the next
     * line, and it stops at the end of the last line.
     */
    private boolean
    moveRight()
    {
        if ( _text.getText() != null )
        {
            if ( _caretX < _text.getText().length() )
            {
                _caretX++;
                _text.setCaretXY( _caretX, _caretY );
                return true;
            }
        }
        else if ( _text.getTexts() != null )
        {
            String[]    s = _text.getTexts();
            if ( _caretX < s[_caretY].length() )
            {
                _caretX++;
                _text.setCaretXY( _caretX, _caretY );
                return true;
            }
            else if ( _caretY < s.length - 1 )
            {
                _caretY++;
                _caretX = 0;
                _text.setCaretXY( _caretX, _caretY );
                return true;
            }
        }
        return false;
    }


    /**
     * Only checks the line index; in single-line mode _caretY is 0, so this is false.
     */
    private boolean
    canMoveUp()
    {
        return ( _caretY > 0 );
    }


    /**
     * Single-line text has no line below, so only multi-line text with a later line allows the
     * move.
     */
    private boolean
    canMoveDown()
    {
        if ( _text.getText() != null )
        {
            return false;
        }
        else if ( _text.getTexts() != null )
        {
            return ( _caretY < _text.getTexts().length - 1 );
        }
        return false;
    }


    private boolean
    moveToStart()
    {
        if ( _caretX != 0 )
        {
            _caretX = 0;
            _text.setCaretXY( _caretX, _caretY );
            return true;
        }
        return false;
    }


    /**
     * Puts the caret after the last character of the current line; returns false when it is
     * already there.
     */
    private boolean
    moveToEnd()
    {
        if ( _text.getText() != null )
        {
            if ( _caretX < _text.getText().length() )
            {
                _caretX = (short)_text.getText().length();
                _text.setCaretXY( _caretX, _caretY );
                return true;
            }
        }
        else if ( _text.getTexts() != null )
        {
            String[]    s = _text.getTexts();
            if ( _caretX < s[_caretY].length() )
            {
                _caretX = (short)s[_caretY].length();
                _text.setCaretXY( _caretX, _caretY );
                return true;
            }
        }
        return false;
    }


    private boolean
    moveToFirstLine()
    {
        if ( _text.getText() != null )
        {
            return false;
        }
        else if ( _text.getTexts() != null )
        {
            if ( _caretY > 0 )
            {
                _caretY = 0;
                String[]    s = _text.getTexts();
                if ( s[_caretY].length() < _caretX )
                {
                    _caretX = (short)s[_caretY].length();
                }
                _text.setCaretXY( _caretX, _caretY );
                return true;
            }
            else
            {
                return false;
            }
        }
        return false;
    }


    /**
     * Same as moveToFirstLine, but to the last index of getTexts.
     */
    private boolean
    moveToLastLine()
    {
        if ( _text.getText() != null )
        {
            return false;
        }
        else if ( _text.getTexts() != null )
        {
            if ( _caretY < _text.getTexts().length - 1 )
            {
                _caretY = (short)( _text.getTexts().length - 1 );
                String[]    s = _text.getTexts();
                if ( s[_caretY].length() < _caretX )
                {
                    _caretX = (short)s[_caretY].length();
                }
                _text.setCaretXY( _caretX, _caretY );
                return true;
            }
            else
            {
                return false;
            }
        }
        return false;
    }


    /**
     * Inserts at the caret and advances it, returning true on every path, even when neither mode
     * applies. In multi-line mode the edited line is written back into the array from getTexts
     * before refresh.
     */
    private boolean
    insertChar( char c )
    {
        StringBuffer    sb;

        if ( _text.getText() != null )
        {
            sb = new StringBuffer( _text.getText() );
            sb.insert( _caretX, c );
            _text.setText( new String( sb ) );
        }
        else if ( _text.getTexts() != null )
        {
            String[]    s = _text.getTexts();
            sb = new StringBuffer( s[_caretY] );
            sb.insert( _caretX, c );
            s[_caretY] = new String( sb );
            _text.refresh();
        }
        _caretX++;
        _text.setCaretXY( _caretX, _caretY );
        return true;
    }


    /**
     * Overwrites the character under the caret and advances; setCharAt throws when the caret is at
     * or past the end, and that is reported as false.
     */
    private boolean
    replaceChar( char c )
    {
        StringBuffer    sb = null;
        if ( _text.getText() != null )
        {
            try
            {
                sb = new StringBuffer( _text.getText() );
                sb.setCharAt( _caretX, c );
                _text.setText( new String( sb ) );
            }
            catch( Exception e )
            {
                return false; // illegal caretX
            }
            _caretX++;
            _text.setCaretXY( _caretX, _caretY );
            return true;
        }
        else if ( _text.getTexts() != null )
        {
            String[]    s = _text.getTexts();
            if ( _caretX >= s[_caretY].length() )
            {
                if ( _caretY < s.length - 1 )
                {
                    _caretY++;
                    _caretX = 0;
                    return replaceChar( c );
                }
                return false;
            }
            try
            {
                sb = new StringBuffer( s[_caretY] );
                sb.setCharAt( _caretX, c );
                s[_caretY] = new String( sb );
                _text.refresh();
            }
            catch( Exception e )
            {
                return false; // illegal caretX
            }
            _caretX++;
            _text.setCaretXY( _caretX, _caretY );
            return true;
        }
        return false;
    }


    /**
     * Deletes the character under the caret; in single-line mode at the end of the text
     * deleteCharAt throws and the catch returns false.
     */
    private boolean
    deleteCurrentChar()
    {
        StringBuffer    sb = null;
        try
        {
            if ( _text.getText() != null )
            {
                sb = new StringBuffer( _text.getText() );
                sb.deleteCharAt( _caretX );
                _text.setText( new String( sb ) );
            }
            else if ( _text.getTexts() != null )
            {
                String[]    s = _text.getTexts();
                // At the end of a line Delete joins the next line onto it: ["ab","cd","ef"] with
                // caret (2,0) becomes ["abcd","ef"] and the caret stays put.
                if ( _caretX == s[_caretY].length() )
                {
                    // twiddle with arrays
                    if ( _caretY < s.length - 1 )
                    {
                        String[]    news = new String[s.length - 1];
                        int     i;

                        for ( i = 0; i < _caretY; i++ )
                        {
                            news[i] = s[i];
                        }

                        news[_caretY] = new StringBuffer().append( s[_caretY] ).append( s[_caretY + 1] ).toString();


                        for ( i = _caretY + 2; i < s.length; i++ )
                        {
                            news[i - 1] = s[i];
                        }

                        // When only one line would remain, the text goes back to single-line mode
                        // through setText.
                        if ( news.length > 1 )
                        {
                            _text.setTexts( _text.getAlignment(), news );
                        }
                        else
                        {
                            _text.setText( news[0] );
                        }
                        _text.refresh();
                        return true;
                    }
                    else
                    {
                        return false;
                    }
                }
                else
                {
                    sb = new StringBuffer( s[_caretY] );
                    sb.deleteCharAt( _caretX );
                    s[_caretY] = new String( sb );
                    _text.refresh();
                }
            }
            return true;
        }
        catch( Exception e )
        {
            return false; // illegal caretX
        }
    }


    /**
     * Deletes the character left of the caret and moves back one column; at column 0 in
     * single-line mode deleteCharAt(-1) throws, so the method returns false without changes.
     */
    private boolean
    deleteLeftChar()
    {
        StringBuffer    sb = null;
        try
        {
            if ( _text.getText() != null )
            {
                sb = new StringBuffer( _text.getText() );
                sb.deleteCharAt( _caretX - 1 );
                _text.setText( new String( sb ) );
                if ( _caretX > 0 )
                {
                    _caretX--;
                    _text.setCaretXY( _caretX, _caretY );
                }
            }
            else if ( _text.getTexts() != null )
            {
                String[]    s = _text.getTexts();
                // At column 0 Backspace merges this line into the previous one: ["ab","cd","ef"]
                // with caret (0,1) gives ["abcd","ef"] and caret (2,0), the old end of "ab".
                if ( _caretX == 0 )
                {
                    if ( _caretY > 0 )
                    {
                        String[]    news = new String[s.length - 1];
                        int     i;

                        for ( i = 0; i < _caretY - 1; i++ )
                        {
                            news[i] = s[i];
                        }

                        // The new column is the old length of the line above, read from the
                        // unmerged array, so the caret lands where the two lines meet.
                        _caretX = (short)s[_caretY - 1].length();

                        news[_caretY - 1] = new StringBuffer().append( s[_caretY - 1] ).append( s[_caretY] ).toString();

                        for ( i = _caretY + 1; i < s.length; i++ )
                        {
                            news[i - 1] = s[i];
                        }

                        if ( news.length > 1 )
                        {
                            _text.setTexts( _text.getAlignment(), news );
                        }
                        else
                        {
                            _text.setText( news[0] );
                        }
                        _text.refresh();
                        _caretY--;
                        _text.setCaretXY( _caretX, _caretY );
                        return true;
                    }
                    else
                    {
                        return false;
                    }

                }
                else
                {
                    sb = new StringBuffer( s[_caretY] );
                    sb.deleteCharAt( _caretX - 1 );
                    s[_caretY] = new String( sb );
                    _text.refresh();
                    if ( _caretX > 0 )
                    {
                        _caretX--;
                        _text.setCaretXY( _caretX, _caretY );
                    }
                }
            }
            return true;
        }
        catch( Exception e )
        {
            return false; // illegal caretX
        }
    }


    /**
     * Enter splits the current line at the caret and moves to column 0 of the new line.
     * Single-line "hello" at column 2 becomes ["he","llo"] with caret (0,1), which switches the
     * text to multi-line mode.
     */
    private boolean
    insertLine()
    {
        if ( _text.getText() != null )
        {
            String[]    s = new String[2];

            s[0] = _text.getText().substring( 0, _caretX );
            s[1] = _text.getText().substring( _caretX );
            _caretX = 0;
            _caretY = 1;
            _text.setTexts( _text.getAlignment(), s );
            _text.refresh();
            _text.setCaretXY( _caretX, _caretY );
            return true;
        }
        else if ( _text.getTexts() != null )
        {
            int         i;
            String[]    os = _text.getTexts();
            String[]    ns = new String[os.length + 1];

            for ( i = 0; i < _caretY; i++ )
            {
                ns[i] = os[i];
            }

            ns[_caretY] = os[_caretY].substring( 0, _caretX );
            ns[_caretY + 1] = os[_caretY].substring( _caretX );

            // Lines after the split shift down one index to make room for the new line.
            for ( i = _caretY + 1; i < os.length; i++ )
            {
                ns[i + 1] = os[i];
            }
            _caretX = 0;
            _caretY++;
            _text.setTexts( _text.getAlignment(), ns );
            _text.refresh();
            _text.setCaretXY( _caretX, _caretY );
            return true;
        }
        return false;
    }

}
