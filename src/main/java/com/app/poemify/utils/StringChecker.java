/*
 * Checks an embedded string-resource document and reports problems as a list of readable messages.
 * The text constant is parsed into a DOM tree, and every element named string is visited in
 * document order. Each one is checked for a well-formed name and for holding exactly one plain
 * text node. Messages are collected rather than thrown, so a caller gets every problem from one
 * pass, and an empty list when nothing failed. There is no mutable state: the constant and the
 * compiled name pattern are fixed, and each call builds its own parser and list, so calls need no
 * order and don't affect one another.
 */
package com.app.poemify.utils;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Holds only static members, so no instance is ever needed. checkStringsXml reads both the
 * resource text and the name pattern without changing either, so the class carries nothing from
 * one call to the next.
 */
public class StringChecker {
    /**
     * Resource markup stored as one Java string built by concatenation, with a resources root
     * holding string entries, string-array entries with item children, and one XML comment. Java
     * escapes resolve before the parser sees the text. An escaped double quote becomes a plain
     * quote character. The escape written as two backslashes and an apostrophe leaves a literal
     * backslash and apostrophe, which XML treats as two ordinary text characters, so an entry like
     * poem_forms_explanation still parses as one text run. The newlines and indentation between
     * elements belong to resources or to a string-array, never to a string element, so they don't
     * count against the one-child rule.
     */
    public static final String RES_OUT = "<resources>\n" +
            "    <string name=\"app_name\">Poemify</string>\n" +
            "    <string name=\"generate_poem\">Generate Poem</string>\n" +
            "\n" +
            "    <string name=\"no_internet\">No Internet Connection</string>\n" +
            "    <string name=\"accept_policy_to_continue\">Accept policy to continue</string>\n" +
            "    <string name=\"accept_policy_description\">Please review and accept our privacy policy and terms of use before proceeding.</string>\n" +
            "    <string name=\"something_went_wrong_try_again\">Something went wrong. Please try again.</string>\n" +
            "    <string name=\"write_poem_about\">Write a poem about…</string>\n" +
            "    <string name=\"write_small_description\">Write a small description</string>\n" +
            "    <string name=\"theme_hint_0\">For example, The dragon slayer</string>\n" +
            "    <string name=\"select_form\">Select form:</string>\n" +
            "    <string name=\"copied_to_clipboard\">Copied to clipboard</string>\n" +
            "    <string name=\"poem_forms_explanation\">Influences the poem\\'s structure, meaning and rhyme.</string>\n" +
            "    <string name=\"poetic_influence\">Poetic influence:</string>\n" +
            "    <string name=\"seconds\">s</string>\n" +
            "    <string name=\"second\">s</string>\n" +
            "    <string name=\"year\">y</string>\n" +
            "    <string name=\"years\">y</string>\n" +
            "    <string name=\"months\">m</string>\n" +
            "    <string name=\"month\">m</string>\n" +
            "    <string name=\"days\">d</string>\n" +
            "    <string name=\"day\">d</string>\n" +
            "    <string name=\"hours\">h</string>\n" +
            "    <string name=\"hour\">h</string>\n" +
            "    <string name=\"minutes\">m</string>\n" +
            "    <string name=\"minute\">m</string>\n" +
            "    <string name=\"year_and\">year and</string>\n" +
            "    <string name=\"years_and\">years and</string>\n" +
            "    <string name=\"poetic_influence_explanation\">Generate poetry in the style of your favorite poet.</string>\n" +
            "\n" +
            "    <string name=\"free_verse_prompt\">Poem form: free verse. Don\\'t follow a regular rhyme scheme or metrical pattern.</string>\n" +
            "    <string name=\"free_form_prompt\">max 8 lines.</string>\n" +
            "    <string name=\"sonnet_prompt\">Poem form: Sonnet. 14-line with a strict rhyme scheme and structure. The first 12 lines should be divided into three quatrains.The final two lines must be a rhymed couplet.</string>\n" +
            "    <string name=\"haiku_prompt\">Poem form: haiku. Traditional Japanese poem consisting of three lines with a syllable count of 5–7–5.</string>\n" +
            "    <string name=\"rhyme_scheme_prompt\">Poem form: rhyme scheme. Use a pattern of rhymes at the end of each line. Use letters to represent the corresponding end rhymes, with the first line denoted by \"A,\" the second by \"B,\" and so on.</string>\n" +
            "    <string name=\"epitaph_prompt\">Poem form: epitaph. Statement to be inscribed on a tombstone, memorializing a person.</string>\n" +
            "    <string name=\"tanka_prompt\">Write a traditional Japanese poem consisting of five lines with a syllable count of 5–7–5–7–7. Explore themes of love, nature, and the passage of time.</string>\n" +
            "    <string name=\"elegy_prompt\">Write a poem to mourn the loss of someone or something. This should be a reflective and contemplative poem, exploring themes of grief, memory, and the passage of time.</string>\n" +
            "    <string name=\"acrostic_prompt\">Write a poem in which the first letter of each line spells out a word or phrase when read vertically. Use this form to create an alphabetical pattern and to explore themes of memory, identity, and loss.</string>\n" +
            "    <string name=\"pantoum_prompt\">Write a poem consisting of a series of quatrains in which the second and fourth lines are repeated in a specific pattern. Use this form to explore themes of repetition, cyclicality, and the passage of time.</string>\n" +
            "    <string name=\"diamante_prompt\">Write a seven-line poem with a specific word pattern and arrangement to create a diamond shape. The first and last lines should contain one word, and the remaining lines should contain two words. The poem should explore a central theme or concept, with the first and last lines representing opposing ideas or experiences.</string>\n" +
            "    <string name=\"cinquain_prompt\">Write a five–line poem with a syllable count of 2–4–6–8–2. Use this form to convey a wide range of emotions and ideas in a concise and structured manner.</string>\n" +
            "    <string name=\"ballad_prompt\">Write a narrative poem often set to music, with alternating lines of four and three beats. Use this form to tell a story and to explore themes of love, loss, and adventure.</string>\n" +
            "    <string name=\"limerick_prompt\">Write a five–line humorous poem with a rhyme scheme of aabba and a syllable count of 8–9–5–5–9. Use this form to tell a silly or absurd story or joke.</string>\n" +
            "    <string name=\"villanelle_prompt\">Write a 19–line poem consisting of five tercets and a quatrain, with a strict rhyme scheme and structure. Use this form to explore themes of love, loss, and the passage of time, and to create a sense of repetition and refrain.</string>\n" +
            "    <string name=\"couplet_prompt\">Write a pair of successive lines of poetry that rhyme with each other. Use this form to convey a sense of unity and completeness, and to explore a wide range of themes and subjects.</string>\n" +
            "    <string name=\"triolet_prompt\">Write an eight–line poem with a specific rhyme scheme and structure, consisting of two rhyming quatrains and a repetition of the first and third lines. Use this form to explore themes of love and the passage of time, and to create a sense of repetition and refrain.</string>\n" +
            "    <string name=\"rubaiyat_prompt\">Write a poem consisting of quatrains with a rhyme scheme of abab. Use this form to explore philosophical and mystical themes, and to create a sense of unity and balance.</string>\n" +
            "    <string name=\"ghazal_prompt\">Write a poem consisting of five or more couplets with a strict rhyme scheme. Use this form to explore themes of love, loss, and the passage of time, and to include the poet\\'s signature or pen name in the final couplet.</string>\n" +
            "    <string name=\"terza_rima_prompt\">Write a type of poetry consisting of interlocking three-line stanzas with a rhyme scheme of aba bcb cdc, and so on. Use this form to explore a wide range of themes and subjects, and to create a sense of fluidity and harmony in the language and imagery of the poem.</string>\n" +
            "    <string name=\"ode_prompt\">Write a type of poetry that praise or celebrate a person, place, or event. Use a formal structure and elaborate language.</string>\n" +
            "\n" +
            "    <!-- Short Descriptions -->\n" +
            "    <string name=\"free_form_short_description\">A 8–line poetic form without any specific structure.</string>\n" +
            "    <string name=\"sonnet_short_description\">A 14–line poetic form with a strict rhyme scheme and structure.</string>\n" +
            "    <string name=\"haiku_short_description\">A traditional Japanese form of poetry consisting of three lines with a syllable count of 5–7–5.</string>\n" +
            "    <string name=\"free_verse_short_description\">Poetry that does not follow a regular rhyme scheme or metrical pattern.</string>\n" +
            "    <string name=\"rhyme_scheme_short_description\">A pattern of rhymes at the end of each line in a poem.</string>\n" +
            "    <string name=\"epitaph_short_description\">A short poem or statement inscribed on a tombstone to memorialize a person.</string>\n" +
            "    <string name=\"tanka_short_description\">A traditional Japanese form of poetry consisting of five lines with a syllable count of 5–7–5–7–7.</string>\n" +
            "    <string name=\"elegy_short_description\">A poem written to mourn the loss of someone or something.</string>\n" +
            "    <string name=\"acrostic_short_description\">A poem in which the first letter of each line spells out a word or phrase when read vertically.</string>\n" +
            "    <string name=\"pantoum_short_description\">A poem consisting of a series of quatrains in which the second and fourth lines are repeated in a specific pattern.</string>\n" +
            "    <string name=\"diamante_short_description\">A seven–line poem with a specific word pattern and arrangement to create a diamond shape.</string>\n" +
            "    <string name=\"cinquain_short_description\">A five–line poem with a syllable count of 2–4–6–8–2.</string>\n" +
            "    <string name=\"ballad_short_description\">A narrative poem often set to music, with alternating lines of four and three beats.</string>\n" +
            "    <string name=\"limerick_short_description\">A five–line humorous poem with a rhyme scheme of aabba and a syllable count of 8–9–5–5–9.</string>\n" +
            "    <string name=\"villanelle_short_description\">A 19–line poem consisting of five tercets and a quatrain, with a strict rhyme scheme and structure.</string>\n" +
            "    <string name=\"couplet_short_description\">A pair of successive lines of poetry that rhyme with each other.</string>\n" +
            "    <string name=\"triolet_short_description\">An eight–line poem with a specific rhyme scheme and structure, consisting of two rhyming quatrains and a repetition of the first and third lines.</string>\n" +
            "    <string name=\"rubaiyat_short_description\">A poem consisting of quatrains with a rhyme scheme of abab, often exploring philosophical and mystical themes.</string>\n" +
            "    <string name=\"ghazal_short_description\">A poem consisting of five or more couplets with a strict rhyme scheme, often exploring themes of love, loss, and the passage of time.</string>\n" +
            "    <string name=\"terza_rima_short_description\">A type of poetry consisting of interlocking three–line stanzas with a rhyme scheme of aba bcb cdc, and so on.</string>\n" +
            "    <string name=\"ode_short_description\">These are poems that praise or celebrate a person, place, or event. They often have a formal structure and use elaborate language.</string>\n" +
            "\n" +
            "    <string name=\"terza_rima_description\">Terza rima is a type of poetry that consists of interlocking three–line stanzas, or tercets, that follow a rhyme scheme of aba bcb cdc, and so on. It originated in Italy in the 11th century and has been used by poets such as Dante and Milton. Terza rima is known for its fluid and harmonious structure, and can be used to explore a wide range of themes and subjects.</string>\n" +
            "    <string name=\"ballad_description\">A ballad is a type of poetry that tells a story and is typically written in a narrative form. It often has a simple and repetitive structure, with alternating lines of four and three beats and a rhyme scheme of abcb or abab. Ballads can be written on a variety of subjects and themes, and are often set to music.</string>\n" +
            "    <string name=\"limerick_description\">A limerick is a type of humorous poem that consists of five lines. It has a rhyme scheme of aabba, with the first, second, and fifth lines containing eight or nine syllables and the third and fourth lines containing five or six syllables. Limericks are known for their silly and whimsical nature, and are often used to tell short, humorous stories or jokes.</string>\n" +
            "    <string name=\"villanelle_description\">A villanelle is a 19–line poem that consists of five tercets (three–line stanzas) and a final quatrain (four–line stanza). It follows a strict rhyme scheme and structure, with the first and third lines of the initial tercet repeating in an alternating pattern for the remaining stanzas and culminating in the final quatrain. Villanelles often explore themes of love, loss, and the passage of time.</string>\n" +
            "    <string name=\"couplet_description\">A couplet is a pair of successive lines of poetry that rhyme with each other. It can be a standalone poem or part of a larger work, and is often used to convey a sense of unity and completeness. Couplets can be written in a variety of rhyme schemes, including abab and aabb.</string>\n" +
            "    <string name=\"triolet_description\">A triolet is a type of eight–line poem that follows a specific rhyme scheme and structure. It consists of two rhyming quatrains (four–line stanzas) in which the first line is repeated as the fourth and seventh lines, and the second line is repeated as the eighth line. The third and fifth lines contain different rhymes. Triolets often explore themes of love and the passage of time.</string>\n" +
            "    <string name=\"rubaiyat_description\">A rubaiyat is a type of poetry that consists of quatrains (four–line stanzas) that follow a rhyme scheme of abab. It originated in Persia and is known for its philosophical and mystical themes. Rubaiyats can be written in a variety of styles, including free verse and rhymed verse.</string>\n" +
            "    <string name=\"ghazal_description\">A ghazal is a type of poem that originated in Arabia and consists of five or more couplets (pairs of lines) that follow a strict rhyme scheme. It often explores themes of love, loss, and the passage of time, and the final couplet typically includes the poet\\'s signature or pen name. Ghazals can be written in both free verse and rhymed verse.</string>\n" +
            "    <string name=\"cinquain_description\">A cinquain is a five–line poem that follows a specific syllable count for each line: 2, 4, 6, 8, and 2 syllables. Cinquains can be written on a wide range of subjects and themes, and often have a specific structure or pattern to their language and imagery. They are known for their simplicity and brevity, and can be used to convey a wide range of emotions and ideas.</string>\n" +
            "    <string name=\"sonnet_description\">A sonnet is a 14–line poetic form that originated in Italy in the 13th century. It typically follows a strict rhyme scheme and structure, with the first 12 lines divided into three quatrains and the final two lines serving as a rhymed couplet.</string>\n" +
            "    <string name=\"haiku_description\">A haiku is a traditional form of Japanese poetry consisting of three lines. The first and third lines contain five syllables, while the second line contains seven syllables. Haikus often focus on nature and the passage of time.</string>\n" +
            "    <string name=\"free_verse_description\">Free verse is a form of poetry that does not follow a regular rhyme scheme or metrical pattern. It allows the poet to create a more fluid and flexible structure, and can be used to convey a wide range of emotions and experiences.</string>\n" +
            "    <string name=\"rhyme_scheme_description\">A rhyme scheme is a pattern of rhymes at the end of each line in a poem. It is often indicated by using letters to represent the corresponding end rhymes, with the first line denoted by \"A,\" the second by \"B,\" and so on. Rhyme schemes can be regular or irregular, and can be used to create a sense of unity and structure in a poem.</string>\n" +
            "    <string name=\"epitaph_description\">An epitaph is a short poem or statement, typically inscribed on a tombstone, that memorializes the person who is buried there. It may be written by the person themselves before their death, or by someone else as a tribute after their death.</string>\n" +
            "    <string name=\"tanka_description\">A tanka is a traditional form of Japanese poetry consisting of five lines. The first and third lines contain five syllables, while the second, fourth, and fifth lines contain seven syllables. Tankas often explore themes of love, nature, and the passage of time.</string>\n" +
            "    <string name=\"elegy_description\">An elegy is a type of poem that is written to mourn the loss of someone or something. It is often a melancholy or somber poem that reflects on the subject\\'s life and their passing.</string>\n" +
            "    <string name=\"acrostic_description\">An acrostic is a type of poem in which the first letter of each line spells out a word or phrase when read vertically. The word or phrase is often the theme or message of the poem.</string>\n" +
            "    <string name=\"pantoum_description\">A pantoum is a type of poetry that is made up of a series of quatrains (four–line stanzas) in which the second and fourth lines of each stanza are repeated as the first and third lines of the next. The final stanza typically consists of the first and third lines of the initial stanza repeated as the second and fourth lines of the final stanza.</string>\n" +
            "    <string name=\"diamante_description\">A diamante is a type of poem that consists of seven lines, with the first and last lines containing a single word and the lines in between containing two words each. The words used in the poem are chosen to reflect the theme or subject, and the words in each line are arranged in a specific pattern to create a diamond shape.</string>\n" +
            "\n" +
            "    <string name=\"free_form\">Free form</string>\n" +
            "    <string name=\"sonnet\">Sonnet</string>\n" +
            "    <string name=\"haiku\">Haiku</string>\n" +
            "    <string name=\"free_verse\">Free verse</string>\n" +
            "    <string name=\"rhyme_scheme\">Rhyme scheme</string>\n" +
            "    <string name=\"epitaph\">Epitaph</string>\n" +
            "    <string name=\"tanka\">Tanka</string>\n" +
            "    <string name=\"elegy\">Elegy</string>\n" +
            "    <string name=\"acrostic\">Acrostic</string>\n" +
            "    <string name=\"pantoum\">Pantoum</string>\n" +
            "    <string name=\"diamante\">Diamante</string>\n" +
            "    <string name=\"cinquain\">Cinquain</string>\n" +
            "    <string name=\"ballad\">Ballad</string>\n" +
            "    <string name=\"limerick\">Limerick</string>\n" +
            "    <string name=\"villanelle\">Villanelle</string>\n" +
            "    <string name=\"couplet\">Couplet</string>\n" +
            "    <string name=\"triolet\">Triolet</string>\n" +
            "    <string name=\"rubaiyat\">Rubaiyat</string>\n" +
            "    <string name=\"ghazal\">Ghazal</string>\n" +
            "    <string name=\"terza_rima\">Terza rima</string>\n" +
            "    <string name=\"ode\">Ode</string>\n" +
            "\n" +
            "\n" +
            "    <string name=\"william_shakespeare\">William Shakespeare</string>\n" +
            "    <string name=\"dante_alighieri\">Dante Alighieri</string>\n" +
            "    <string name=\"homer\">Homer</string>\n" +
            "    <string name=\"edgar_allan_poe\">Edgar Allan Poe</string>\n" +
            "    <string name=\"john_keats\">John Keats</string>\n" +
            "    <string name=\"robert_frost\">Robert Frost</string>\n" +
            "    <string name=\"t_s_eliot\">T.S. Eliot</string>\n" +
            "    <string name=\"pablo_neruda\">Pablo Neruda</string>\n" +
            "    <string name=\"william_wordsworth\">William Wordsworth</string>\n" +
            "    <string name=\"emily_dickinson\">Emily Dickinson</string>\n" +
            "    <string name=\"rumi\">Rumi</string>\n" +
            "    <string name=\"sylvia_plath\">Sylvia Plath</string>\n" +
            "    <string name=\"langston_hughes\">Langston Hughes</string>\n" +
            "    <string name=\"lord_byron\">Lord Byron</string>\n" +
            "    <string name=\"walt_whitman\">Walt Whitman</string>\n" +
            "    <string name=\"maya_angelou\">Maya Angelou</string>\n" +
            "    <string name=\"john_donne\">John Donne</string>\n" +
            "    <string name=\"samuel_taylor_coleridge\">Samuel Taylor Coleridge</string>\n" +
            "    <string name=\"percy_bysshe_shelley\">Percy Bysshe Shelley</string>\n" +
            "    <string name=\"robert_browning\">Robert Browning</string>\n" +
            "    <string name=\"lord_tennyson\">Lord Tennyson</string>\n" +
            "    <string name=\"william_butler_yeats\">William Butler Yeats</string>\n" +
            "    <string name=\"ralph_waldo_emerson\">Ralph Waldo Emerson</string>\n" +
            "    <string name=\"elizabeth_barrett_browning\">Elizabeth Barrett Browning</string>\n" +
            "    <string name=\"ezra_pound\">Ezra Pound</string>\n" +
            "    <string name=\"christina_rossetti\">Christina Rossetti</string>\n" +
            "    <string name=\"e_e_cummings\">E.E. Cummings</string>\n" +
            "    <string name=\"a_e_housman\">A.E. Housman</string>\n" +
            "    <string name=\"w_h_auden\">W.H. Auden</string>\n" +
            "    <string name=\"gerard_manley_hopkins\">Gerard Manley Hopkins</string>\n" +
            "\n" +
            "    <string name=\"william_shakespeare_short\">William Shakespeare wrote plays, sonnets, and poems known for their use of language and insight into human nature.</string>\n" +
            "    <string name=\"dante_alighieri_short\">Dante Alighieri wrote the Divine Comedy, an epic poem about a journey through Hell, Purgatory, and Heaven.</string>\n" +
            "    <string name=\"homer_short\">Homer wrote the Iliad and the Odyssey, epic poems about adventure and conflict written in verse.</string>\n" +
            "    <string name=\"edgar_allan_poe_short\">Edgar Allan Poe wrote poetry and short stories that explore themes of death and loss.</string>\n" +
            "    <string name=\"john_keats_short\">John Keats wrote evocative poetry about nature, love, and loss.</string>\n" +
            "    <string name=\"robert_frost_short\">Robert Frost wrote poetry about rural life in New England.</string>\n" +
            "    <string name=\"t_s_eliot_short\">T.S. Eliot wrote modernist poetry about alienation, spirituality, and the human experience.</string>\n" +
            "    <string name=\"pablo_neruda_short\">Pablo Neruda wrote passionate and political poetry about love, nature, and social justice.</string>\n" +
            "    <string name=\"william_wordsworth_short\">William Wordsworth wrote poetry about nature and the human experience.</string>\n" +
            "    <string name=\"emily_dickinson_short\">Emily Dickinson wrote unconventional and introspective poetry about death, loss, and the human experience.</string>\n" +
            "    <string name=\"rumi_short\">Rumi wrote poetry about love, spirituality, and the human experience.</string>\n" +
            "    <string name=\"sylvia_plath_short\">Sylvia Plath wrote confessional poetry about depression, mental illness, and the human experience.</string>\n" +
            "    <string name=\"langston_hughes_short\">Langston Hughes wrote poetry about racial identity, inequality, and the African American experience.</string>\n" +
            "    <string name=\"lord_byron_short\">Lord Byron wrote poetry about love, nature, and adventure.</string>\n" +
            "    <string name=\"walt_whitman_short\">Walt Whitman wrote poetry about nature and the human experience.</string>\n" +
            "    <string name=\"maya_angelou_short\">Maya Angelou wrote poetry about race, identity, and the human experience.</string>\n" +
            "    <string name=\"john_donne_short\">John Donne wrote metaphysical poetry about love, spirituality, and the human experience.</string>\n" +
            "    <string name=\"samuel_taylor_coleridge_short\">Samuel Taylor Coleridge wrote poetry about nature and the human experience.</string>\n" +
            "    <string name=\"percy_bysshe_shelley_short\">Percy Bysshe Shelley wrote poetry about nature, love, and the human experience.</string>\n" +
            "    <string name=\"robert_browning_short\">Robert Browning wrote dramatic monologues and poetry about love, nature, and the human experience.</string>\n" +
            "    <string name=\"lord_tennyson_short\">Lord Tennyson wrote poetry about nature, love, and the human experience.</string>\n" +
            "    <string name=\"william_butler_yeats_short\">William Butler Yeats wrote poetry about nature, love, and the human experience.</string>\n" +
            "    <string name=\"ralph_waldo_emerson_short\">Ralph Waldo Emerson wrote poetry about nature and the human experience.</string>\n" +
            "    <string name=\"elizabeth_barrett_browning_short\">Elizabeth Barrett Browning wrote poetry about love, nature, and the human experience, and is remembered for her use of language and imagery.</string>\n" +
            "    <string name=\"ezra_pound_short\">Ezra Pound wrote modernist poetry about culture, politics, and the human experience.</string>\n" +
            "    <string name=\"christina_rossetti_short\">Christina Rossetti wrote poetry about love, nature, and the human experience.</string>\n" +
            "    <string name=\"e_e_cummings_short\">E.E. Cummings wrote unconventional and experimental poetry about love, nature, and the human experience.</string>\n" +
            "    <string name=\"a_e_housman_short\">A.E. Housman wrote poetry about nature and the human experience.</string>\n" +
            "    <string name=\"w_h_auden_short\">W.H. Auden wrote poetry about love, nature, and the human experience.</string>\n" +
            "    <string name=\"gerard_manley_hopkins_short\">Gerard Manley Hopkins wrote poetry about nature and the human experience.</string>\n" +
            "\n" +
            "    <string name=\"poemify_bio\">Unique writing style and a passion for language, Poemify poems are full of emotion and meaning.</string>\n" +
            "    <string name=\"william_shakespeare_bio\">Widely regarded as one of the greatest writers in the English language. He wrote plays, sonnets, and poems, and is known for his use of language and his insights into human nature. </string>\n" +
            "    <string name=\"dante_alighieri_bio\">Dante Alighieri is an Italian poet who wrote the Divine Comedy, an epic poem that tells the story of a man\\'s journey through Hell, Purgatory, and Heaven. His work has had a lasting influence on literature and culture. </string>\n" +
            "    <string name=\"homer_bio\">Homer is an ancient Greek poet who is credited with writing the Iliad and the Odyssey, two epic poems that are considered foundational works of Western literature. His poems are written in verse and tell stories of adventure and conflict. </string>\n" +
            "    <string name=\"edgar_allan_poe_bio\">Edgar Allan Poe was an American writer who is known for his poetry and short stories. His works often explore themes of death and loss, and he is credited with helping to establish the modern detective story. </string>\n" +
            "    <string name=\"john_keats_bio\">John Keats was an English Romantic poet who is known for his beautiful and evocative poetry. His works often explore themes of nature, love, and loss, and he is remembered for his use of vivid imagery and lyrical language. </string>\n" +
            "    <string name=\"robert_frost_bio\">Robert Frost was an American poet who is known for his poetry about rural life in New England. His works often explore themes of nature, solitude, and the human experience, and he is remembered for his use of language and imagery. </string>\n" +
            "    <string name=\"t_s_eliot_bio\">T.S. Eliot was an American-British poet and playwright who is known for his contributions to modernist poetry. His works often explore themes of alienation, spirituality, and the human experience, and he is remembered for his use of symbolism and imagery. </string>\n" +
            "    <string name=\"pablo_neruda_bio\">Pablo Neruda was a Chilean poet who is known for his passionate and political poetry. His works often explore themes of love, nature, and social justice, and he is remembered for his use of imagery and metaphors. </string>\n" +
            "    <string name=\"william_wordsworth_bio\">William Wordsworth was an English Romantic poet who is known for his poetry about nature and the human experience. His works often explore themes of emotion and spirituality, and he is remembered for his use of language and imagery. </string>\n" +
            "    <string name=\"emily_dickinson_bio\">Emily Dickinson was an American poet who is known for her unconventional and introspective poetry. Her works often explore themes of death, loss, and the human experience, and she is remembered for her use of language and imagery. </string>\n" +
            "    <string name=\"rumi_bio\">Rumi was a Persian poet and Sufi mystic who is known for his poetry about love, spirituality, and the human experience. His works often explore themes of unity and transcendence, and he is remembered for his use of imagery and metaphors. </string>\n" +
            "    <string name=\"sylvia_plath_bio\">Sylvia Plath was an American poet who is known for her confessional poetry. Her works often explore themes of depression, mental illness, and the human experience, and she is remembered for her use of language and imagery. </string>\n" +
            "    <string name=\"langston_hughes_bio\">Langston Hughes was an American poet who is known for his contributions to the Harlem Renaissance. His works often explore themes of racial identity, inequality, and the African American experience, and he is remembered for his use of language and imagery. </string>\n" +
            "    <string name=\"lord_byron_bio\">Lord Byron was an English Romantic poet who is known for his poetry about love, nature, and adventure. His works often explore themes of emotion and the human experience, and he is remembered for his use of language and imagery. </string>\n" +
            "    <string name=\"walt_whitman_bio\">Walt Whitman was an American poet who is known for his poetry about nature and the human experience. His works often explore themes of democracy, individuality, and the American experience, and he is remembered for his use of language and imagery. </string>\n" +
            "    <string name=\"maya_angelou_bio\">Maya Angelou was an American poet and civil rights activist who is known for her poetry about race, identity, and the human experience. Her works often explore themes of resilience and empowerment, and she is remembered for her use of language and imagery. </string>\n" +
            "    <string name=\"john_donne_bio\">John Donne was an English poet who is known for his metaphysical poetry, which explores themes of love, spirituality, and the human experience through the use of complex metaphors and imagery. </string>\n" +
            "    <string name=\"samuel_taylor_coleridge_bio\">Samuel Taylor Coleridge was an English Romantic poet who is known for his poetry about nature and the human experience. His works often explore themes of emotion and the imagination, and he is remembered for his use of language and imagery. </string>\n" +
            "    <string name=\"percy_bysshe_shelley_bio\">Percy Bysshe Shelley was an English Romantic poet who is known for his poetry about nature, love, and the human experience. His works often explore themes of emotion and the imagination, and he is remembered for his use of language and imagery. </string>\n" +
            "    <string name=\"robert_browning_bio\">Robert Browning was an English poet who is known for his dramatic monologues and poetry about love, nature, and the human experience. His works often explore themes of emotion and the imagination, and he is remembered for his use of language and imagery. </string>\n" +
            "    <string name=\"lord_tennyson_bio\">Lord Tennyson was an English poet who is known for his poetry about nature, love, and the human experience. His works often explore themes of emotion and the imagination, and he is remembered for his use of language and imagery. </string>\n" +
            "    <string name=\"william_butler_yeats_bio\">William Butler Yeats was an Irish poet who is known for his poetry about nature, love, and the human experience. His works often explore themes of emotion and the imagination, and he is remembered for his use of language and imagery. </string>\n" +
            "    <string name=\"ralph_waldo_emerson_bio\">Ralph Waldo Emerson was an American poet and philosopher who is known for his poetry about nature and the human experience. His works often explore themes of individualism, spirituality, and the American experience, and he is remembered for his use of language and imagery. </string>\n" +
            "    <string name=\"elizabeth_barrett_browning_bio\">Elizabeth Barrett Browning was an English poet who is known for her poetry about love, nature, and the human experience. Her works often explore themes of emotion and the imagination, and she is remembered for her use of language and imagery. </string>\n" +
            "    <string name=\"ezra_pound_bio\">Ezra Pound was an American poet who is known for his contributions to modernist poetry. His works often explore themes of culture, politics, and the human experience, and he is remembered for his use of language and imagery. </string>\n" +
            "    <string name=\"christina_rossetti_bio\">Christina Rossetti was an English poet who is known for her poetry about love, nature, and the human experience. Her works often explore themes of emotion and the imagination, and she is remembered for her use of language and imagery. </string>\n" +
            "    <string name=\"e_e_cummings_bio\">E.E. Cummings was an American poet who is known for his unconventional and experimental poetry. His works often explore themes of love, nature, and the human experience, and he is remembered for his use of language and imagery. </string>\n" +
            "    <string name=\"a_e_housman_bio\">A.E. Housman was an English poet who is known for his poetry about nature and the human experience. His works often explore themes of emotion and the imagination, and he is remembered for his use of language and imagery. </string>\n" +
            "    <string name=\"w_h_auden_bio\">W.H. Auden was an English poet who is known for his poetry about love, nature, and the human experience. His works often explore themes of emotion and the imagination, and he is remembered for his use of language and imagery. </string>\n" +
            "    <string name=\"gerard_manley_hopkins_bio\">Gerard Manley Hopkins was an English poet who is known for his poetry about nature and the human experience. His works often explore themes of emotion and the imagination, and he is remembered for his use of language and imagery. </string>\n" +
            "\n" +
            "\n" +
            "    <string name=\"william_shakespeare_prompt\">Try to mimic the writing style of the poet William Shakespeare. Use complex characters, metaphors and iambic pentameters. Write in Elizabethan English and include Shakespearean vocabulary.</string>\n" +
            "    <string name=\"dante_alighieri_prompt\">Try to mimic the writing style of the poet Dante Alighieri.Use allegory and symbolism to convey deeper meaning. Use the terza rima rhyme scheme and focus on topics of love, religion, and morality.</string>\n" +
            "    <string name=\"homer_prompt\">Try to mimic the writing style of the poet Homer. Use epic conventions, such as a heroic journey, gods and goddesses, and epic similes.Use dactylic hexameter rhyme scheme.</string>\n" +
            "    <string name=\"edgar_allan_poe_prompt\">Try to mimic the writing style of the poet Edgar Allan Poe.Use macabre and eerie themes. Use dramatic and musical language.</string>\n" +
            "    <string name=\"john_keats_prompt\">Try to mimic the writing style of the poet John Keats.Use sensory language and imagery to explore topics of beauty, nature, and mortality.</string>\n" +
            "    <string name=\"robert_frost_prompt\">Try to mimic the writing style of the poet Robert Frost.Use simple, colloquial language and imagery to explore themes of everyday life and the human experience.</string>\n" +
            "    <string name=\"t_s_eliot_prompt\">Try to mimic the writing style of the poet T. S. Eliot.Use modernist techniques like fragmentation and stream of consciousness.Explore themes of disillusionment and alienation.</string>\n" +
            "\n" +
            "    <string name=\"pablo_neruda_prompt\">Try to mimic the writing style of the poet Pablo Neruda.Use sensual and evocative language to explore topics of love, politics, and the natural world.</string>\n" +
            "    <string name=\"william_wordsworth_prompt\">Try to mimic the writing style of the poet William Wordsworth.Use nature imagery and the contemplation of the natural world to explore themes of childhood, memory and the power of the imagination.</string>\n" +
            "    <string name=\"emily_dickinson_prompt\">Try to mimic the writing style of the poet Emily Dickinson.Use unconventional punctuation and capitalization, as well as highly charged and emotive language.Explore themes of death, love, and the soul.</string>\n" +
            "\n" +
            "    <string name=\"rumi_prompt\">Try to mimic the writing style of the poet Rumi.Explore spiritual and philosophical topics using metaphor and imagery to delve into the divine and the human experience.</string>\n" +
            "\n" +
            "    <string name=\"sylvia_plath_prompt\">Try to mimic the writing style of the poet Sylvia Plath.Use confessional and autobiographical elements to explore topics of mental illness, gender roles, and the complexities of the human experience.</string>\n" +
            "\n" +
            "    <string name=\"langston_hughes_prompt\">Try to mimic the writing style of the poet Langston Hughes.Use African American vernacular and culture to explore topics of race, identity, and social justice.</string>\n" +
            "\n" +
            "    <string name=\"lord_byron_prompt\">Try to mimic the writing style of the poet Lord Byron.Use Romantic topics, such as the celebration of the individual and the power of emotion, and create heroic and Byronic protagonists.</string>\n" +
            "\n" +
            "    <string name=\"walt_whitman_prompt\">Try to mimic the writing style of the poet Walt Whitman.Explore topics of individualism, democracy, and the natural world.</string>\n" +
            "    <string name=\"maya_angelou_prompt\">Try to mimic the writing style of the poet Maya Angelou.Use African American vernacular and culture to explore topics of identity, race, and social justice.</string>\n" +
            "    <string name=\"john_donne_prompt\">Try to mimic the writing style of the poet John Donne.Use metaphysical concepts and paradox to explore topics of love, religion, and the human experience.</string>\n" +
            "\n" +
            "    <string name=\"samuel_taylor_coleridge_prompt\">Try to mimic the writing style of the poet Samuel Taylor Coleridge.Use Romantic style, such as the celebration of the individual and the power of emotion, and focus on the imagination and the contemplation of the natural world.</string>\n" +
            "    <string name=\"percy_bysshe_shelley_prompt\">Try to mimic the writing style of the poet Percy Bysshe Shelley. Use Romantic themes, such as the celebration of the individual and the power of emotion, and incorporate social and political critique.</string>\n" +
            "    <string name=\"robert_browning_prompt\">Try to mimic the writing style of the poet Robert Browning. Use the dramatic monologue form to explore themes of love, relationships, and the human experience.</string>\n" +
            "    <string name=\"lord_tennyson_prompt\">Try to mimic the writing style of the poet Lord Tennyson. Use Romantic themes, such as the celebration of the individual and the power of emotion, and explore themes of love, nature, and the human experience.</string>\n" +
            "    <string name=\"william_butler_yeats_prompt\">Try to mimic the writing style of the poet William Butler Yeats. Use Irish folklore and mythology and explore themes of Irish identity, love, and the human experience.</string>\n" +
            "    <string name=\"ralph_waldo_emerson_prompt\">Try to mimic the writing style of the poet Ralph Waldo Emerson. Use transcendentalism to celebrate the individual and the divine within, and explore themes of nature, self-reliance, and spiritual growth.</string>\n" +
            "    <string name=\"elizabeth_barrett_browning_prompt\">Try to mimic the writing style of the poet Elizabeth Barrett Browning. Explore themes of love, relationships, and the human experience and use sonnets and other formal poetic structures.</string>\n" +
            "    <string name=\"ezra_pound_prompt\">Try to mimic the writing style of the poet Ezra Pound. Use Imagism and modernist techniques, such as fragmentation and non-traditional poetic forms, to explore themes of culture, politics, and the human experience.</string>\n" +
            "    <string name=\"christina_rossetti_prompt\">Try to mimic the writing style of the poet Christina Rossetti. Explore themes of love, religion, and the human experience and use traditional poetic forms and religious language.</string>\n" +
            "    <string name=\"e_e_cummings_prompt\">Try to mimic the writing style of the poet E. E. Cummings. Experiment with typography, spacing, and other elements of layout. Use unconventional grammar and syntax to explore themes of love, identity, and the human experience.</string>\n" +
            "    <string name=\"a_e_housman_prompt\">Try to mimic the writing style of the poet A. E. Housman. Explore themes of love, loss, and the human experience and use traditional poetic forms and language.</string>\n" +
            "    <string name=\"w_h_auden_prompt\">Try to mimic the writing style of the poet W. H. Auden. Incorporate social and political critique and explore themes of love, identity, and the human experience.</string>\n" +
            "    <string name=\"gerard_manley_hopkins_prompt\">Try to mimic the writing style of the poet Gerard Manley Hopkins. Use sprung rhythm and other innovative poetic techniques and explore themes of nature, faith, and the human experience.</string>\n" +
            "\n" +
            "\n" +
            "    <string-array name=\"mood_options\">\n" +
            "        <item>Happy</item>\n" +
            "        <item>Sad</item>\n" +
            "        <item>Romantic</item>\n" +
            "        <item>Funny</item>\n" +
            "        <item>Inspiring</item>\n" +
            "    </string-array>\n" +
            "\n" +
            "    <string-array name=\"form_options\">\n" +
            "        <item>Sonnet</item>\n" +
            "        <item>Haiku</item>\n" +
            "        <item>Free verse</item>\n" +
            "        <item>Limerick</item>\n" +
            "        <item>Blank verse</item>\n" +
            "    </string-array>\n" +
            "\n" +
            "\n" +
            "    <string-array name=\"style_options\">\n" +
            "        <item>Formal</item>\n" +
            "        <item>Informal</item>\n" +
            "        <item>Collaborative</item>\n" +
            "        <item>Experimental</item>\n" +
            "    </string-array>\n" +
            "\n" +
            "\n" +
            "\n" +
            "</resources>";


    /**
     * Accepts names that start with an ASCII letter or underscore and continue with ASCII letters,
     * digits or underscores; the shortest accepted name is one character. For example, app_name
     * and t_s_eliot_prompt pass, terza-rima fails on the hyphen, and 5_7_5 fails on the leading
     * digit. The pattern is compiled once when the class loads. A Pattern is immutable, so each
     * check only creates a fresh Matcher from it.
     */
    private static final Pattern STRING_NAME_PATTERN = Pattern.compile("^[a-zA-Z_][a-zA-Z0-9_]*$");

    /**
     * Returns messages in the order their causes are found. For each string element, any name
     * message comes first and then at most one value message, so one element adds zero, one or two
     * entries. An empty list means the document parsed and every string element passed both
     * checks. A setup or parse failure and element problems land in the same list, so a caller
     * tells them apart only by the message text.
     */
    public static List<String> checkStringsXml() {
        // Declared before the try block so the catch can add to it. The same list is returned on
        // both the normal path and the failure path. Collecting instead of stopping at the first
        // problem lets one run report every bad entry.
        List<String> errors = new ArrayList<>();

        // Creates a fresh factory on each call with default settings: not namespace aware, not
        // validating and not coalescing. With no DTD in the markup, whitespace stays as text nodes
        // and CDATA sections stay separate from plain text. Both of these matter for the child
        // checks further down.
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Builder creation, parsing and element lookup share the single handler below. Inside the
        // element loop, only the checked exceptions named in that handler can come from these
        // earlier steps, so a failure always happens before any element is examined.
        try {
            // Throws ParserConfigurationException when the platform can't supply a builder for the
            // requested settings. In that case control goes straight to the catch and the returned
            // list holds only the error entry.
            DocumentBuilder builder = factory.newDocumentBuilder();
            // Reading through a StringReader gives the parser characters directly, so there is no
            // byte-decoding step and the en dashes and ellipsis in RES_OUT reach the DOM
            // unchanged. The missing XML declaration is allowed. Malformed markup, such as an
            // unclosed tag or an unescaped ampersand, would raise SAXException here, before any
            // string element is visited.
            Document doc = builder.parse(new InputSource(new StringReader(RES_OUT)));
            // Matches the tag name exactly. As a result, string-array and item elements are never
            // selected, and only the single string entries are checked. The list is in document
            // order, and nothing changes the tree while the loop reads it.
            NodeList nodeList = doc.getElementsByTagName("string");

            // Walks the list by index. When the document has no string elements, the body never
            // runs and the result is an empty list, the same as for a fully valid document.
            for (int i = 0; i < nodeList.getLength(); i++) {
                // The cast always holds, because getElementsByTagName returns only element nodes.
                Element element = (Element) nodeList.item(i);
                // getAttribute returns an empty string rather than null when the name attribute is
                // absent. A nameless entry therefore reaches the pattern check and is reported
                // there instead of raising a NullPointerException. Nothing compares names across
                // elements, so a repeated name passes as long as each copy is well formed on its
                // own.
                String name = element.getAttribute("name");

                // matches requires the whole name to fit the pattern, not just a prefix. For
                // generate_poem, every character is a letter or underscore and the first is a
                // letter, so no message is added.
                if (!STRING_NAME_PATTERN.matcher(name).matches()) {
                    // A bad name is recorded, but the value checks still run for the same element,
                    // so one entry can add both a name message and a value message. The name goes
                    // into the message exactly as read, so the caller sees the offending text.
                    errors.add("Invalid string name: " + name);
                }

                // Returns direct children only. A nested element counts as one child, and any text
                // inside it is not listed here.
                NodeList childNodes = element.getChildNodes();
                // Exactly one child is required. generate_poem has a single text child and passes.
                // A self-closing or empty string element has zero children and fails. Text split
                // by a nested tag, such as text, an inline element, then more text, has three
                // children and fails. The trailing spaces inside the bio entries stay in the same
                // text node and add no child.
                if (childNodes.getLength() != 1) {
                    // With zero or several children there is no single node whose type could be
                    // tested, so this message stands in for the type check.
                    errors.add("Invalid string value for name " + name + ": must contain exactly one child node");
                } else {
                    // Index zero is always present here, because this branch runs only when the
                    // child count is exactly one.
                    Node childNode = childNodes.item(0);
                    // Accepts only TEXT_NODE. A lone CDATA section has its own node type under the
                    // default non-coalescing factory, and a lone XML comment is a comment node.
                    // Either would fail here even though it is the only child.
                    if (childNode.getNodeType() != Node.TEXT_NODE) {
                        // Adds the message and lets the loop continue, so later elements are still
                        // checked and reported.
                        errors.add("Invalid string value for name " + name + ": must contain a text node");
                    }
                }
            }
        } catch (ParserConfigurationException | SAXException | IOException e) {
            // Parsing finishes before the loop starts, so reaching this handler means no element
            // was checked and the list holds only this entry. If getMessage returns null, string
            // concatenation writes the word null after the prefix.
            errors.add("Error parsing XML: " + e.getMessage());
        }

        // Returns the ArrayList built in this call. Each call creates its own list, so a caller
        // may change the returned list without affecting later calls.
        return errors;
    }
}
