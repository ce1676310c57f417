/*
 * Lists the selectable poets, each tied to a fixed int code and to resource ids for its texts and
 * picture. getValue gives the code to persist, and fromValue turns a code back into a constant by
 * scanning every constant. The static getters take a constant, plus a Context where text is
 * needed, and resolve the ids only when asked, so the enum holds ids rather than strings.
 * getPoetInitials works on any name string, and isPremiumPoet decides access from the int code
 * alone, without looking the constant up.
 */
package com.app.poemify.model;

import android.content.Context;

import com.app.poemify.R;

/**
 * The poets a poem can be influenced by. The int values are what PoemItem stores, the cloud
 * receives and the poet event extra carries, so an existing number must never change. Each poet
 * carries its name, bio and short description strings and its picture; POEMIFY, the app's own
 * voice, uses the app name and its bio for both texts.
 */
public enum Poet
{
    /**
     * As value 0, POEMIFY is the only code that isPremiumPoet treats as free, and being declared
     * first it is also the first element that values() returns.
     */
    POEMIFY(0, R.string.app_name, R.string.poemify_bio, R.string.poemify_bio, R.drawable.robot_logo),
    /**
     * Every other constant follows one pattern: a value one higher than the one before, a name
     * string, bio and _short strings, and a drawable, all named after the constant in lowercase. A
     * new poet needs a value no other constant uses, because fromValue returns the first match in
     * declaration order and would never reach a second constant with the same value.
     */
    WILLIAM_SHAKESPEARE(1, R.string.william_shakespeare, R.string.william_shakespeare_bio,
            R.string.william_shakespeare_short, R.drawable.william_shakespeare),
    WILLIAM_BUTLER_YEATS(2, R.string.william_butler_yeats, R.string.william_butler_yeats_bio,
            R.string.william_butler_yeats_short, R.drawable.william_butler_yeats),
    ROBERT_FROST(3, R.string.robert_frost, R.string.robert_frost_bio,
            R.string.robert_frost_short, R.drawable.robert_frost),
    EDGAR_ALLAN_POE(4, R.string.edgar_allan_poe, R.string.edgar_allan_poe_bio,
            R.string.edgar_allan_poe_short, R.drawable.edgar_allan_poe),
    JOHN_KEATS(5, R.string.john_keats, R.string.john_keats_bio,
            R.string.john_keats_short, R.drawable.john_keats),
    DANTE_ALIGHIERI(6, R.string.dante_alighieri, R.string.dante_alighieri_bio,
            R.string.dante_alighieri_short, R.drawable.dante_alighieri),
    HOMER(7, R.string.homer, R.string.homer_bio,
            R.string.homer_short, R.drawable.homer),
    T_S_ELIOT(8, R.string.t_s_eliot, R.string.t_s_eliot_bio,
            R.string.t_s_eliot_short, R.drawable.t_s_eliot),
    PABLO_NERUDA(9, R.string.pablo_neruda, R.string.pablo_neruda_bio,
            R.string.pablo_neruda_short, R.drawable.pablo_neruda),
    WILLIAM_WORDSWORTH(10, R.string.william_wordsworth, R.string.william_wordsworth_bio,
            R.string.william_wordsworth_short, R.drawable.william_wordsworth),
    EMILY_DICKINSON(11, R.string.emily_dickinson, R.string.emily_dickinson_bio,
            R.string.emily_dickinson_short, R.drawable.emily_dickinson),
    RUMI(12, R.string.rumi, R.string.rumi_bio,
            R.string.rumi_short, R.drawable.rumi),
    SYLVIA_PLATH(13, R.string.sylvia_plath, R.string.sylvia_plath_bio,
            R.string.sylvia_plath_short, R.drawable.sylvia_plath),
    LANGSTON_HUGHES(14, R.string.langston_hughes, R.string.langston_hughes_bio,
            R.string.langston_hughes_short, R.drawable.langston_hughes),
    LORD_BYRON(15, R.string.lord_byron, R.string.lord_byron_bio,
            R.string.lord_byron_short, R.drawable.lord_byron),
    WALT_WHITMAN(16, R.string.walt_whitman, R.string.walt_whitman_bio,
            R.string.walt_whitman_short, R.drawable.walt_whitman),
    MAYA_ANGELOU(17, R.string.maya_angelou, R.string.maya_angelou_bio,
            R.string.maya_angelou_short, R.drawable.maya_angelou),
    JOHN_DONNE(18, R.string.john_donne, R.string.john_donne_bio,
            R.string.john_donne_short, R.drawable.john_donne),
    SAMUEL_TAYLOR_COLERIDGE(19, R.string.samuel_taylor_coleridge, R.string.samuel_taylor_coleridge_bio,
            R.string.samuel_taylor_coleridge_short, R.drawable.samuel_taylor_coleridge),
    PERCY_BYSSHE_SHELLEY(20, R.string.percy_bysshe_shelley, R.string.percy_bysshe_shelley_bio,
            R.string.percy_bysshe_shelley_short, R.drawable.percy_bysshe_shelley),
    ROBERT_BROWNING(21, R.string.robert_browning, R.string.robert_browning_bio,
            R.string.robert_browning_short, R.drawable.robert_browning),
    LORD_TENNYSON(22, R.string.lord_tennyson, R.string.lord_tennyson_bio,
            R.string.lord_tennyson_short, R.drawable.lord_tennyson),
    RALPH_WALDO_EMERSON(23, R.string.ralph_waldo_emerson, R.string.ralph_waldo_emerson_bio,
            R.string.ralph_waldo_emerson_short, R.drawable.ralph_waldo_emerson),
    ELIZABETH_BARRETT_BROWNING(24, R.string.elizabeth_barrett_browning, R.string.elizabeth_barrett_browning_bio,
            R.string.elizabeth_barrett_browning_short, R.drawable.elizabeth_barrett_browning),
    EZRA_POUND(25, R.string.ezra_pound, R.string.ezra_pound_bio,
            R.string.ezra_pound_short, R.drawable.ezra_pound),
    CHRISTINA_ROSSETTI(26, R.string.christina_rossetti, R.string.christina_rossetti_bio,
            R.string.christina_rossetti_short, R.drawable.christina_rossetti),
    E_E_CUMMINGS(27, R.string.e_e_cummings, R.string.e_e_cummings_bio,
            R.string.e_e_cummings_short, R.drawable.e_e_cummings),
    DEREK_WALCOTT(28, R.string.derek_walcott, R.string.derek_walcott_bio,
            R.string.derek_walcott_short, R.drawable.derek_walcott),
    RUPI_KAUR(29, R.string.rupi_kaur, R.string.rupi_kaur_bio,
            R.string.rupi_kaur_short, R.drawable.rupi_kaur),
    CHARLES_BUKOWSKI(30, R.string.charles_bukowski, R.string.charles_bukowski_bio,
            R.string.charles_bukowski_short, R.drawable.charles_bukowski),
    OGDEN_NASH(31, R.string.ogden_nash, R.string.ogden_nash_bio,
            R.string.ogden_nash_short, R.drawable.ogden_nash),
    BILLY_COLLINS(32, R.string.billy_collins, R.string.billy_collins_bio,
            R.string.billy_collins_short, R.drawable.billy_collins),
    ALICE_WALKER(33, R.string.alice_walker, R.string.alice_walker_bio,
            R.string.alice_walker_short, R.drawable.alice_walker),
    GWENDOLYN_BROOKS(34, R.string.gwendolyn_brooks, R.string.gwendolyn_brooks_bio,
            R.string.gwendolyn_brooks_short, R.drawable.gwendolyn_brooks),
    A_E_HOUSMAN(35, R.string.a_e_housman, R.string.a_e_housman_bio,
            R.string.a_e_housman_short, R.drawable.a_e_housman),
    W_H_AUDEN(36, R.string.w_h_auden, R.string.w_h_auden_bio,
            R.string.w_h_auden_short, R.drawable.w_h_auden),
    GERARD_MANLEY_HOPKINS(37, R.string.gerard_manley_hopkins, R.string.gerard_manley_hopkins_bio,
            R.string.gerard_manley_hopkins_short, R.drawable.gerard_manley_hopkins),
    PANTELIS_TSIBISKAKIS(38, R.string.pantelis_tsibiskakis, R.string.pantelis_tsibiskakis_bio,
            R.string.pantelis_tsibiskakis_short, R.drawable.pantelis_tsibiskakis),
    MARGARET_ATWOOD(39, R.string.margaret_atwood, R.string.margaret_atwood_bio,
            R.string.margaret_atwood_short, R.drawable.margaret_atwood),
    ALLEN_GINSBERG(40, R.string.allen_ginsberg, R.string.allen_ginsberg_bio,
            R.string.allen_ginsberg_short, R.drawable.allen_ginsberg),
    TED_HUGHES(41, R.string.ted_hughes, R.string.ted_hughes_bio,
            R.string.ted_hughes_short, R.drawable.ted_hughes),
    SEAMUS_HEANEY(42, R.string.seamus_heaney, R.string.seamus_heaney_bio,
            R.string.seamus_heaney_short, R.drawable.seamus_heaney),
    ADRIENNE_RICH(43, R.string.adrienne_rich, R.string.adrienne_rich_bio,
            R.string.adrienne_rich_short, R.drawable.adrienne_rich),
    ANNE_SEXTON(44, R.string.anne_sexton, R.string.anne_sexton_bio,
            R.string.anne_sexton_short, R.drawable.anne_sexton),
    PHILIP_LARKIN(45, R.string.philip_larkin, R.string.philip_larkin_bio,
            R.string.philip_larkin_short, R.drawable.philip_larkin),
    SHEL_SILVERSTEIN(46, R.string.shel_silverstein, R.string.shel_silverstein_bio,
            R.string.shel_silverstein_short, R.drawable.shel_silverstein),
    RITA_DOVE(47, R.string.rita_dove, R.string.rita_dove_bio,
            R.string.rita_dove_short, R.drawable.rita_dove),
    NIKKI_GIOVANNI(48, R.string.nikki_giovanni, R.string.nikki_giovanni_bio,
            R.string.nikki_giovanni_short, R.drawable.nikki_giovanni),
    GEORGE_SZIRTES(49, R.string.george_szirtes, R.string.george_szirtes_bio,
            R.string.george_szirtes_short, R.drawable.george_szirtes),
    LISEL_MUELLER(50, R.string.lisel_mueller, R.string.lisel_mueller_bio,
            R.string.lisel_mueller_short, R.drawable.lisel_mueller),
    MARY_OLIVER(51, R.string.mary_oliver, R.string.mary_oliver_bio,
            R.string.mary_oliver_short, R.drawable.mary_oliver),
    SHARON_OLDS(52, R.string.sharon_olds, R.string.sharon_olds_bio,
            R.string.sharon_olds_short, R.drawable.sharon_olds),
    NAOMI_SHIHAB_NYE(53, R.string.naomi_shihab_nye, R.string.naomi_shihab_nye_bio,
            R.string.naomi_shihab_nye_short, R.drawable.naomi_shihab_nye),
    ROBERT_PINSKY(54, R.string.robert_pinsky, R.string.robert_pinsky_bio,
            R.string.robert_pinsky_short, R.drawable.robert_pinsky),
    MARK_STRAND(55, R.string.mark_strand, R.string.mark_strand_bio,
            R.string.mark_strand_short, R.drawable.mark_strand),
    WENDELL_BERRY(56, R.string.wendell_berry, R.string.wendell_berry_bio,
            R.string.wendell_berry_short, R.drawable.wendell_berry),
    YRSA_DALEY_WARD(57, R.string.yrsa_daley_ward, R.string.yrsa_daley_ward_bio,
            R.string.yrsa_daley_ward_short, R.drawable.yrsa_daley_ward),
    AZRA_TABASSUM(58, R.string.azra_tabassum, R.string.azra_tabassum_bio,
            R.string.azra_tabassum_short, R.drawable.azra_tabassum),
    JORIE_GRAHAM(59, R.string.jorie_graham, R.string.jorie_graham_bio,
            R.string.jorie_graham_short, R.drawable.jorie_graham),
    CAITLYN_SIEHL(60, R.string.caitlyn_siehl, R.string.caitlyn_siehl_bio,
            R.string.caitlyn_siehl_short, R.drawable.caitlyn_siehl),
    ELIZABETH_ACEVEDO(61, R.string.elizabeth_acevedo, R.string.elizabeth_acevedo_bio,
            R.string.elizabeth_acevedo_short, R.drawable.elizabeth_acevedo),
    AMANDA_LOVELACE(62, R.string.amanda_lovelace, R.string.amanda_lovelace_bio,
            R.string.amanda_lovelace_short, R.drawable.amanda_lovelace),
    JOY_HARJO(63, R.string.joy_harjo, R.string.joy_harjo_bio,
            R.string.joy_harjo_short, R.drawable.joy_harjo),
    TRACY_K_SMITH(64, R.string.tracy_k_smith, R.string.tracy_k_smith_bio,
            R.string.tracy_k_smith_short, R.drawable.tracy_k_smith),
    JACK_PRELUTSKY(65, R.string.jack_prelutsky, R.string.jack_prelutsky_bio,
            R.string.jack_prelutsky_short, R.drawable.jack_prelutsky),
    SAUL_WILLIAMS(66, R.string.saul_williams, R.string.saul_williams_bio,
            R.string.saul_williams_short, R.drawable.saul_williams),
    RUPERT_BROOKE(67, R.string.rupert_brooke, R.string.rupert_brooke_bio,
            R.string.rupert_brooke_short, R.drawable.rupert_brooke),
    KAVEH_AKBAR(68, R.string.kaveh_akbar, R.string.kaveh_akbar_bio,
            R.string.kaveh_akbar_short, R.drawable.kaveh_akbar),
    SARAH_KAY(69, R.string.sarah_kay, R.string.sarah_kay_bio,
            R.string.sarah_kay_short, R.drawable.sarah_kay),
    FRANK_OHARA(70, R.string.frank_ohara, R.string.frank_ohara_bio,
            R.string.frank_ohara_short, R.drawable.frank_ohara),
    OCEAN_VUONG(71, R.string.ocean_vuong, R.string.ocean_vuong_bio,
            R.string.ocean_vuong_short, R.drawable.ocean_vuong),
    DYLAN_THOMAS(72, R.string.dylan_thomas, R.string.dylan_thomas_bio,
            R.string.dylan_thomas_short, R.drawable.dylan_thomas),
    JAMES_TATE(73, R.string.james_tate, R.string.james_tate_bio,
            R.string.james_tate_short, R.drawable.james_tate),
    CHARLES_SIMIC(74, R.string.charles_simic, R.string.charles_simic_bio,
            R.string.charles_simic_short, R.drawable.charles_simic),
    RUPERT_CHAWNER_BROOKE(75, R.string.rupert_chawner_brooke, R.string.rupert_chawner_brooke_bio,
            R.string.rupert_chawner_brooke_short, R.drawable.rupert_chawner_brooke),
    TONY_HARRISON(76, R.string.tony_harrison, R.string.tony_harrison_bio,
            R.string.tony_harrison_short, R.drawable.tony_harrison),
    AUDRE_LORDE(77, R.string.audre_lorde, R.string.audre_lorde_bio,
            R.string.audre_lorde_short, R.drawable.audre_lorde),
    ATTICUS_POETRY(78, R.string.atticus_poetry, R.string.atticus_poetry_bio,
            R.string.atticus_poetry_short, R.drawable.atticus_poetry),
    RAYMOND_CARVER(79, R.string.raymond_carver, R.string.raymond_carver_bio,
            R.string.raymond_carver_short, R.drawable.raymond_carver),
    LANG_LEAV(80, R.string.lang_leav, R.string.lang_leav_bio,
            R.string.lang_leav_short, R.drawable.lang_leav),
    /**
     * The semicolon after the last constant ends the list and must stay before the fields. The
     * values run from 0 with no gaps, so the highest value is one less than values().length, 82
     * constants giving 81.
     */
    WARSAN_SHIRE(81, R.string.warsan_shire, R.string.warsan_shire_bio,
            R.string.warsan_shire_short, R.drawable.warsan_shire);

    /**
     * The code that is stored and sent for this poet. Unlike ordinal(), it does not shift when
     * constants are reordered or inserted, which is why reordering the list is harmless but
     * renumbering is not.
     */
    private final int value;
    /**
     * Resource ids are kept instead of strings because resolving text needs a Context, which the
     * static getters take on every call.
     */
    private final int nameRes;
    private final int bioRes;
    private final int descriptionRes;
    /**
     * A drawable id. getPoetImageRes returns this id as it is, so it needs no Context.
     */
    private final int imageRes;

    /**
     * Enum constructors run once per constant when the class loads, and nothing here checks the
     * arguments, so a duplicated value or a wrong resource id only shows up when it is used.
     */
    Poet(int value, int nameRes, int bioRes, int descriptionRes, int imageRes)
    {
        this.value = value;
        this.nameRes = nameRes;
        this.bioRes = bioRes;
        this.descriptionRes = descriptionRes;
        this.imageRes = imageRes;
    }

    /**
     * The code to persist. fromValue and isPremiumPoet both compare against this number, never
     * against the constant's name or position.
     */
    public int getValue()
    {
        return value;
    }

    /**
     * Throws IllegalArgumentException for any value outside 0 to 81.
     */
    public static Poet fromValue(int value)
    {
        // values() returns a new copy of the constants array on each call, and the scan is linear
        // over it. Example: fromValue(3) compares 0, 1 and 2 and then matches the fourth constant,
        // ROBERT_FROST.
        for (Poet poet : Poet.values())
        {
            if (poet.getValue() == value)
            {
                return poet;
            }
        }
        // A code with no match, such as -1 or 82, ends here rather than falling back to POEMIFY,
        // so callers that read stored codes have to expect this exception.
        throw new IllegalArgumentException("Invalid Poet value: " + value);
    }

    /**
     * Resolved through the given Context on each call, so the text follows that Context's current
     * resources and language and nothing is cached in the enum.
     */
    public static String getPoetName(Poet poet, Context context)
    {
        return context.getString(poet.nameRes);
    }

    /**
     * Reads bioRes. For POEMIFY, bioRes and descriptionRes are the same id, so this and
     * getPoetDescription give identical text for that constant.
     */
    public static String getPoetBio(Poet poet, Context context)
    {
        return context.getString(poet.bioRes);
    }

    /**
     * Reads descriptionRes, which is the _short string for every constant except POEMIFY.
     */
    public static String getPoetDescription(Poet poet, Context context)
    {
        return context.getString(poet.descriptionRes);
    }

    /**
     * Static like the other getters, so it is called as Poet.getPoetImageRes(poet) rather than on
     * the constant itself.
     */
    public static int getPoetImageRes(Poet poet)
    {
        return poet.imageRes;
    }

    /**
     * The first letter of each word, upper-cased and followed by a dot, with no spaces. Example:
     * "William Shakespeare" gives "W.S." and "T. S. Eliot" gives "T.S.E.".
     */
    public static String getPoetInitials(String poetName)
    {
        // Built up one letter and dot at a time. An empty or blank name gives an empty string, and
        // a null name throws NullPointerException at the trim.
        StringBuilder initials = new StringBuilder();
        // Splitting on runs of whitespace and dots treats "T. S. Eliot" the same as "T S Eliot",
        // so dots in a name never add empty words or extra dots. After trim, only a leading dot
        // can produce an empty first word: ".abc" splits into "" and "abc". An apostrophe does not
        // split, so "frank o'hara" gives "F.O.".
        for (String word : poetName.trim().split("[\\s.]+"))
        {
            // Skips that empty leading word, so ".abc" gives "A." instead of failing on charAt(0).
            if (!word.isEmpty())
                initials.append(Character.toUpperCase(word.charAt(0))).append('.');
        }
        return initials.toString();
    }

    /**
     * Every poet except POEMIFY needs a premium account.
     */
    public static boolean isPremiumPoet(int value)
    {
        // Decided from the code alone, so a value that fromValue would reject, such as 99, counts
        // here as premium instead of throwing.
        return value != POEMIFY.getValue();
    }
}
