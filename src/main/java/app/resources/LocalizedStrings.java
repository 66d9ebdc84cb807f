/*
 * Holds the game's user-facing text as parallel arrays: each array is one message, and each slot
 * is that message in one language. The slots follow the order of languageNamesLabels: English,
 * Russian, Hindi, German, Spanish, French, Italian, Portuguese. A caller gets the current wording
 * as someArray[languageIndex], so the single static languageIndex is state shared by every lookup,
 * and changing it switches all of them at once. Entries containing % (or %1 and %2) leave a gap
 * for a number that the reader must fill in; nothing in this class does that substitution. The
 * class has no methods, only static data.
 */
package app.resources;

/**
 * Every member is static, so the class is used without creating instances. The final arrays are
 * public and only their references are fixed, so any code can still overwrite a single slot, and
 * every later lookup would see that change.
 */
public class LocalizedStrings{

    // индекс текущего языка в массивах ниже (порядок языков - как в languageNamesLabels)
    public static int languageIndex = 0;

    /**
     * Caption for going back. Example lookup: with languageIndex 3 (German in languageNamesLabels)
     * this array yields Zurück, and with 0 it yields Back. An index below 0 or at or past the
     * array length throws ArrayIndexOutOfBoundsException, so languageIndex must stay within the
     * eight positions defined by languageNamesLabels.
     */
    public static final String[] backLabels = {"Back", "Назад", "पूर्व", "Zurück", "Atrás", "Retour", "Indietro", "Voltar"};
    /**
     * Caption of the start button. welcomeMessageLabels quotes this same word in most languages,
     * so a change here usually needs the matching change in that greeting to keep the two in step.
     */
    public static final String[] playLabels = {"Play", "Играть", "खेलना", "Spielen", "Jugar", "Jouer", "Gioca", "Jogar"};
    /**
     * Offer to restart a level with a bonus placed on the board in exchange for watching a video
     * ad. It is a whole sentence with no % gap, so it is shown as it stands.
     */
    public static final String[] replayAdLabels = {"Replay with bonus gem for watching video ad!", "Заново с бонусом на поле за просмотр видео рекламы!", "Replay with bonus gem for watching video ad!", "Replay mit einem Bonus für das Ansehen von Videoanzeigen", "¡Repetición con una bonificación por ver anuncios de vídeo!", "Re-play avec un bonus pour le visionnage de publicités vidéo !" , "Re-play con un bonus per chi guarda i video pubblicitari!", "Re-play com um bônus por assistir aos anúncios em vídeo!"};
    /**
     * winLabels and loseLabels are the two outcome headings. gameOverLabels below is a separate
     * heading, not a synonym for either one.
     */
    public static final String[] winLabels = {"You win", "Победа", "जीत", "Gewonnen", "Has ganado", "Victoire", "Hai vinto", "Você venceu"};
    public static final String[] loseLabels = {"You lose", "Поражение", "हार", "Verloren", "Has perdido", "Défaite", "Hai perso", "Você perdeu"};
    public static final String[] gameOverLabels = {"Game over", "Конец игры", "अंत खेल", "Ende", "Fin de la partida", "Partie terminée", "Partita finita", "Fim de jogo"};
    public static final String[] tryAgainLabels = {"Try again", "Попробуйте снова", "फिर से कोशिश करें", "Nochmal", "Inténtalo de nuevo", "Réessayer", "Prova di nuovo", "Tente novamente"};
    public static final String[] getTurnsLabels = {"Get % turns!", "Получить % ходов!", "% चाल हो जाओ!", "Erhalte % Züge!", "¡Consigue % turnos!", "Reçois % coups\u00a0!", "Ottieni % turni!", "Ganhe % rodadas!"};
    /**
     * Confirmation after turns are granted. It uses the same single % convention as
     * getTurnsLabels, so the same substitution code fits both.
     */
    public static final String[] plusTurnsLabels = {"+% turns!", "+% ходов!", "% चाल हो जाओ!", "+% Züge!", "¡% turnos más!", "+% coups\u00a0!", "+% turni!", "+% rodadas!"};
    public static final String[] settingsLabels = {"Settings", "Настройки", "सेटिंग्स", "Einstellungen", "Configuración", "Paramètres", "Impostazioni", "Configurações"};
    public static final String[] shopLabels = {"Shop", "Магазин", "दुकान", "Shop", "Tienda", "Boutique", "Negozio", "Loja"};
    /**
     * Shop refusal message. It has no gap, because it does not say how much gold is missing.
     */
    public static final String[] notEnoughGoldLabels = {"You don't have enough gold!", "У вас недостаточно золота!", "आप सोने की जरूरत नहीं है!", "Du hast zu wenig Gold!", "¡No tienes suficiente oro!", "Tu n'as pas assez d'or\u00a0!", "Non hai abbastanza oro!", "Você não tem ouro suficiente!"};

    /**
     * Description sentence for the game. It is read whole and has no % gap.
     */
    public static final String[] gameDescriptionLabels = {"Collect as much fruit as you can and compete with your friends!", "Соберите как можно больше фруктов и соревнуйтесь с друзьями!", "के रूप में ज्यादा फल एकत्र करें और अपने दोस्तों के साथ प्रतिस्पर्धा!", "Sammle so viele Beeren, wie du kannst, und messe dich mit deinen Freunden!", "¡Recoge tantas bayas como puedas y compite contra tus amigos!", "Forme un maximum de séries et défie tes amis\u00a0!", "Raccogli più bacche possibili e competi contro i tuoi amici!", "Capture todas as frutas silvestres que conseguir e compita com seus amigos!"};
    /**
     * Two-line greeting: the \n splits the greeting from the instruction, so the text widget has
     * to honor line breaks for the layout to hold. The German and Italian slots quote the button
     * name with typographic quote marks written as Unicode escapes, while the other slots use
     * escaped plain quotes; both compile to ordinary quote characters.
     */
    public static final String[] welcomeMessageLabels = {"Welcome!\nTap \"Play\" to start the game!", "Добро пожаловать!\nНажмите \"Играть\" для начала игры!", "आपका स्वागत है!\n\"प्ले\" पर क्लिक करें खेल शुरू करने के लिए!", "Willkommen!\nTippe auf \u201eSpielen\u201c, um das Spiel zu starten!", "¡Te damos la bienvenida!\n¡Toca \"Jugar\" para empezar el juego!", "Bienvenue\u00a0!\nSélectionne \"Jouer\" pour lancer le jeu\u00a0!", "Ciao!\nTocca \u201cGioca\u201d per iniziare la partita!", "Bem-vindo!\nToque em \"Jogar\" para iniciar o jogo!"};
    /**
     * Title on its own. In every slot it matches the first line of welcomeMessageLabels, including
     * Ciao! in the Italian slot.
     */
    public static final String[] welcomeTitleLabels = {"Welcome!", "Добро пожаловать!", "आपका स्वागत है!", "Willkommen!", "¡Te damos la bienvenida!", "Bienvenue\u00a0!", "Ciao!", "Bem-vindo!"};
    /**
     * First tutorial sentence, which explains the match-three goal. Its wording differs a lot
     * between slots, so the slots are free translations rather than word-for-word matches.
     */
    public static final String[] goalTextLabels = {"Your goal is to swap adjacent berries and get three identical berries in a row.", "Ваша цель - поменять местами две соседних ягоды, чтобы собрать три одинаковых в ряд!", "अपने लक्ष्य - दो आसन्न जामुन स्वैप करने के लिए एक ही तीन एक पंक्ति में एकत्र करने के लिए!", "Dein Ziel ist, benachbarte Beeren zu vertauschen, um drei identische Beeren in einer Reihe zu erhalten.", "Tu objetivo es intercambiar las bayas adyacentes y alinear tres bayas idénticas.", "Ton objectif consiste à former des séries de 3 éléments identiques pour les faire disparaître de l'aire de jeu.", "Il tuo obiettivo è scambiare di posto bacche adiacenti per creare combinazioni di tre bacche identiche.", "Seu objetivo é trocar frutas silvestres adjacentes de lugar e obter três frutas idênticas seguidas."};
    /**
     * Short tap prompt for the tutorial. Like swapHintLabels below, it is a complete instruction
     * with no gap.
     */
    public static final String[] tapToActivateLabels = {"Tap to activate.", "Нажмите чтобы активировать!", "क्लिक करें सक्रिय करने के लिए!", "Zum Aktivieren antippen!", "Toca para activar", "Touche l'élément pour l'activer", "Tocca per attivare", "Toque para ativar"};
    /**
     * Second half of the swap instruction. It assumes the player has already tapped once, as
     * tapToActivateLabels asks.
     */
    public static final String[] swapHintLabels = {"Tap to swap places and get three in a row.", "Нажмите чтобы поменять местами и собрать три в ряд!", "स्वैप के लिए क्लिक करें और एक पंक्ति में तीन इकट्ठा!", "Zum Vertauschen antippen, um drei in einer Reihe zu erhalten!", "Toca para intercambiarlas y conseguir tres en raya", "Touche maintenant celui-là pour les intervertir et forme une série de trois", "Tocca per scambiarle di posto e metterne tre in fila", "Toque para trocar as posições e obter três seguidas"};
    /**
     * Praise line. It carries no game data.
     */
    public static final String[] keepGoingLabels = {"Keep up the good work!", "Продолжайте в том же духе!", "अच्छा काम करते रहें!", "Gute Arbeit! Weiter so!", "¡Sigue así!", "Continue comme ça\u00a0!", "Continua così!", "Continue assim!"};
    /**
     * Introduces obstacles by naming grass. grassHintLabels and grassLevelGoalLabels continue the
     * same topic.
     */
    public static final String[] obstaclesIntroLabels = {"You will encounter various obstacles in the levels. One of them is a grass.", "На уровнях вам будут встречаться различные препятствия. Одно из них - трава.", "स्तरों पर आप विभिन्न बाधाओं को पूरा करेंगे। उनमें से एक घास है।", "In den Leveln sind verschiedene Hindernisse. Eins von ihnen ist Gras.", "Encontrarás varios obstáculos en los niveles. Uno de ellos es la hierba.", "Tu rencontreras divers obstacles au cours des niveaux et notamment de l'herbe.", "Nel corso dei livelli, incontrerai vari ostacoli. Uno di questi è l\u2019erba.", "Você encontrará vários obstáculos nos níveis. Um deles é uma erva"};
    /**
     * Explains how grass is cleared: match the berry on its tile. The crate text further down
     * instead speaks of the berry next to the crate.
     */
    public static final String[] grassHintLabels = {"To remove grass collect the berry on the tile next to it.", "Чтобы убрать траву, соберите ягоду на клетке с ней.", "घास को हटाने के लिए, इसके साथ पिंजरे पर बेरी इकट्ठा करें।", "Um Gras zu beseitigen, räume die Beere auf seinem Feld durch ein 3er-Match ab.", "Para eliminar la hierba, recoge la baya de ese mosaico.", "Pour retirer l'herbe de l'aire de jeu, tu dois former une série avec l'élément qui se trouve dessus.", "Per eliminare l\u2019erba, raccogli la bacca su di essa, inserendola in un abbinamento.", "Para remover a erva, capture a fruta silvestre sobre ela."};
    /**
     * Level goal for grass levels. It states a win condition, so it is read as a goal, not a hint.
     */
    public static final String[] grassLevelGoalLabels = {"Smash all the grass in the level to complete it.", "Уберите всю траву на уровне, чтобы пройти его!", "इसके माध्यम से जाने के लिए स्तर पर सभी घास निकालें!", "Beseitige alles Gras im Level, um ihn abzuschließen", "Acaba con toda la hierba del nivel para completarlo", "Retire toute l'herbe de l'aire de jeu pour terminer le niveau", "Distruggi tutta l'erba del livello per completarlo.", "Esmague todas as ervas no nível para concluí-lo"};
    /**
     * Spiderweb rule: berries under it cannot be moved.
     */
    public static final String[] spiderwebHintLabels = {"The spiderweb prevents you from moving berries.", "Паутина не позволяет передвигать фрукты!", "मकड़ी का जाला फल ले जाना संभव नहीं है!", "Das Spinnennetz verhindert, dass du Beeren bewegen kannst", "La tela de araña te impide mover las bayas", "Les toiles d'araignée t'empêchent de déplacer les éléments qui se trouvent en dessous", "La ragnatela ti impedisce di spostare le bacche", "A teia de aranha evita que você mova as frutas silvestres"};
    /**
     * This text refers back to grass ("just like the grass"), so it reads correctly only after the
     * grass texts above have been shown.
     */
    public static final String[] spiderwebRemoveLabels = {"However, it can be destroyed just like the grass by collecting the berry on the tile with it.", "Но её можно разрушить так же, как и доску, собрав в клетке с ней ягоду!", "लेकिन यह उसी तरह से नष्ट किया जा सकता के रूप में बोर्ड उसे बेरी के साथ सेल में एकत्र हुए!", "Doch auch es kann \u2013 wie Gras \u2013 beseitigt werden, indem du die Beere auf seinem Feld durch ein 3er-Match abräumst", "Pero también puedes destruirla igual que la hierba recogiendo la baya de ese mosaico", "Toutefois, tu peux les retirer comme l'herbe en formant une série avec les éléments qui sont prisonniers", "Tuttavia, puoi distruggerla proprio come l\u2019erba, raccogliendo la bacca sulla sua tessera.", "No entanto, ela pode ser destruída exatamente como a erva. Basta capturar a fruta silvestre sobre ela"};
    /**
     * Crate rule: unlike grass and spiderweb, a crate is cleared by a match beside it, not on its
     * tile.
     */
    public static final String[] crateHintLabels = {"This crate is in your way. To destroy it, collect the berry next to it.", "Ящик мешает на поле! Чтобы разрушить его нужно собрать ягоду рядом с ним!", "बॉक्स मैदान पर हस्ताक्षेप करता है! इसे नष्ट करने के लिए आप उसके बगल में जामुन एकत्र करने के लिए की जरूरत है!", "Diese Kiste ist dir im Weg. Um sie zu zerstören, sammle die Beere neben ihr ein", "Esta caja está en medio. Para destruirla, recoge la baya de su lado", "Ces caisses se trouvent en travers de ta route. Pour les détruire, forme simplement des séries à côté", "Questa cassa ti intralcia. Per distruggerla, raccogli la bacca accanto ad essa.", "Este caixote está no seu caminho. Para destruí-lo, capture a fruta silvestre próxima a ele"};
    /**
     * Sturdy crates need two or three matches. The text gives no exact count, so it fits any crate
     * strength from two up to three.
     */
    public static final String[] crateRemoveLabels = {"However, destroying several sturdy crates will require you to collect two or even three berries.", "Но чтобы разрушить некоторые прочные ящики, необходимо собрать две или даже три ягоды!", "लेकिन आदेश कुछ मजबूत बक्से को नष्ट करने के लिए, आप दो या तीन जामुन एकत्र करने के लिए की जरूरत है!", "Um stabile Kisten zu zerstören, musst du zwei oder sogar drei Beeren einsammeln", "Sin embargo, para destruir algunas cajas más resistentes tendrás que recoger dos o incluso tres bayas", "Certaines caisses sont particulièrement résistantes, et tu devras alors former deux ou trois séries à côté pour les détruire", "Per distruggere più casse robuste però, dovrai raccogliere due o perfino tre bacche.", "No entanto, destruir vários caixotes resistentes exigirá que você capture duas ou até mesmo três frutas silvestres"};
    /**
     * Owl goal: bring the owl to the bottom row. The Hindi slot is written entirely as Unicode
     * escapes, which Java turns into the same characters as literal text, so it is looked up like
     * any other entry.
     */
    public static final String[] owlGoalLabels = {"Get the owl to drop all the way to the bottom of the grid.", "Проведите сову в самый низ поля!", "\u0915\u0915\u094d\u0937\u0947\u0924\u094d\u0930 \u0915\u0947 \u0924\u0932 \u092e\u0947\u0902 \u090f\u0915 \u0909\u0932\u094d\u0932\u0942 \u0916\u0930\u094d\u091a!", "Nutze die Eule, um den Boden des Rasters zu erreichen", "Haz que el búho se caiga hasta la parte inferior del tablero", "Amène la chouette en bas de l'aire de jeu pour la libérer", "Fai scendere il gufo fino al fondo della griglia", "Faça com que a coruja caia até base da grade"};
    /**
     * Lead-in to the bonus texts; hammerHintLabels and buyHammerLabels follow it.
     */
    public static final String[] trickyLevelsLabels = {"Certain levels are particularly tricky, but you can always use help.", "Некоторые уровни особо тяжелые, но вы всегда можете воспользоваться помощью!", "कुछ का स्तर बहुत मुश्किल है, लेकिन आप हमेशा मदद का उपयोग कर सकते हैं!", "Manche Level sind besonders knifflig, doch du kannst dir immer Hilfe holen", "Algunos niveles son especialmente difíciles, pero siempre puedes recibir ayuda", "Certains niveaux sont particulièrement corsés, mais n'oublie pas que tu as des bonus à ta disposition", "Alcuni livelli sono particolarmente complicati, ma puoi sempre usare un aiuto", "Alguns níveis são particularmente complicados, mas você sempre pode usar ajuda"};
    /**
     * Suggests the Hammer for obstacles. buyHammerLabels then points to the shop, named by
     * shopLabels.
     */
    public static final String[] hammerHintLabels = {"Try using the Hammer on obstacles.", "Попробуйте использовать бонус молоточек на препятствии!", "एक बाधा पर बोनस हथौड़ा का उपयोग करने का प्रयास करें!", "Setze den Hammer gegen Hindernisse ein", "Prueba el Martillo sobre los obstáculos", "Essaie d'utiliser le marteau sur un obstacle", "Cerca di usare il martello sugli ostacoli", "Tente usar o Martelo nos obstáculos"};
    public static final String[] buyHammerLabels = {"You can buy the Hammer and other bonuses in the shop.", "Этот и другие бонусы вы можете приобрести в магазине!", "यह और अन्य बोनस आप की दुकान में खरीद सकते हैं!", "Den Hammer und andere Boni kannst du im Shop kaufen", "Puedes comprar el Martillo y otros bonus en la tienda", "Tu peux acheter le marteau et d'autres bonus à la boutique", "Puoi acquistare il martello e altri bonus nel Negozio", "Você pode comprar o Martelo e outros bônus na loja"};
    public static final String[] collectTileLabels = {"Collects the berry on the selected tile.", "Собирает ягоду на выбранной клетке!", "चयनित सेल में जामुन उठा!", "Sammelt die Beere im gewählten Feld", "Recoge la baya del mosaico seleccionado", "Détruit un élément de ton choix de l'aire de jeu", "Raccoglie la bacca sulla tessera selezionata", "Captura a fruta silvestre no bloco selecionado"};
    /**
     * Bonus that swaps any two berries, without the neighbour rule of a normal move.
     */
    public static final String[] swapBonusLabels = {"Swaps any two berries.", "Меняет местами две любые ягоды!", "किसी भी दो जामुन स्वैप!", "Vertauscht zwei beliebige Beeren miteinander", "Intercambia dos bayas cualquiera", "Intervertit deux éléments de l'aire de jeu", "Scambia di posto due bacche qualsiasi", "Troca quaisquer duas frutas"};
    /**
     * Bonus that clears a row and a column.
     */
    public static final String[] lineBonusLabels = {"Collects all berries along vertical and horizontal lines.", "Собирает все ягоды на вертикальной и горизонтальной линии!", "कयह ऊर्ध्वाधर और क्षैतिज तर्ज पर सभी जामुन एकत्र करता है!", "Sammelt alle Beeren in vertikalen oder horizontalen Linien", "Recoge todas las bayas en líneas verticales y horizontales", "Détruit tous les éléments d'une ligne verticale et horizontale", "Raccoglie tutte le bacche lungo linee verticali e orizzontali", "Captura todas as frutas nas linhas vertical e horizontal"};
    /**
     * Bonus that clears every berry of one colour.
     */
    public static final String[] colorBonusLabels = {"Collects all berries of the same color.", "Собирает все ягоды одного цвета!", "यह सब एक ही रंग के फल एकत्र करता है!", "Sammelt alle Beeren derselben Farbe", "Recoge todas las bayas del mismo color", "Détruit tous les éléments d'un même type", "Raccoglie tutte le bacche dello stesso colore", "Captura todas as frutas da mesma cor"};

    /**
     * Credits block of three lines separated by \n. Only the label of the second line changes
     * between slots; the names and the web address are identical in all eight.
     */
    public static final String[] creditsSoundLabels = {"Example Publishing\nSound: Sample Composer\nwww.composer.example", "Example Publishing\nЗвук: Sample Composer\nwww.composer.example", "Example Publishing\nध्वनि: Sample Composer\nwww.composer.example", "Example Publishing\nSound: Sample Composer\nwww.composer.example", "Example Publishing\nSound: Sample Composer\nwww.composer.example", "Example Publishing\nConception audio\u00a0: Sample Composer\nwww.composer.example", "Example Publishing\nSuono di Sample Composer\nwww.composer.example", "Example Publishing\nMúsica de Sample Composer\nwww.composer.example"};
    /**
     * Credits heading. The Russian slot is spelled with Unicode escapes, which compile to ordinary
     * characters, so it behaves like literal text.
     */
    public static final String[] creditsTitleLabels = {"Credits", "A\u0432\u0442\u043e\u0440\u044b", "लेखक", "Mitwirkende", "Créditos", "Crédits", "Riconoscimenti", "Créditos"};
    /**
     * Heading for the records screen.
     */
    public static final String[] recordsLabels = {"Records", "Рекорды", "अभिलेख", "Rekorde", "Récords", "Meilleurs scores", "Record", "Registros"};
    /**
     * Mode name. The English, Spanish, French, Italian and Portuguese slots all keep the same word
     * Arcade.
     */
    public static final String[] arcadeLabels = {"Arcade", "Аркада", "आर्केड", "Arkade", "Arcade", "Arcade", "Arcade", "Arcade"};
    /**
     * Name of the second mode, shown next to arcadeLabels.
     */
    public static final String[] relaxedLabels = {"Relaxed", "Отдых", "मनोरंजन", "Entspannt", "Relajado", "Détente", "Relax", "Descontraído"};
    /**
     * Score caption ending in a colon. The caller has to show the number after it, since there is
     * no % gap.
     */
    public static final String[] yourScoreLabels = {"Your Score:", "Ваш счет:", "आपका खाता:", "Deine Punkte:", "Tu puntuación:", "Ton score\u00a0:", "Il tuo punteggio:", "Sua pontuação:"};
    /**
     * Menu button caption.
     */
    public static final String[] menuLabels = {"Menu", "Меню", "मेन्यू", "Menü", "Menú", "Menu", "Menu", "Menu"};
    public static final String[] shareLevelLabels = {"I beat level % in #MysteryForestMatch!", "Я прошел % уровень в #MysteryForestMatch!", "मैं % स्तर #MysteryForestMatch चला गया!", "Ich habe Level % von #MysteryForestMatch geschafft!", "¡He superado el nivel % en #MysteryForestMatch!", "J'ai terminé le niveau % dans #MysteryForestMatch\u00a0!", "Ho superato il livello % in #MysteryForestMatch!", "Bati o nível % no #MysteryForestMatch!"};
    /**
     * Caption for ending, separate from exitLabels further down.
     */
    public static final String[] endLabels = {"End", "Завершить", "पूरा", "Ende", "Fin", "Fin", "Fine", "Fim"};
    /**
     * Caption of the rate button. rateRequestLabels and noThanksLabels make up the rest of that
     * prompt.
     */
    public static final String[] rateLabels = {"Rate", "Оценить", "आकलन", "Bewerten", "Puntúanos", "Évaluer", "Valuta", "Avaliar"};
    /**
     * Gold reward popup. The % is the amount: 50 gives +50 gold! in English.
     */
    public static final String[] plusGoldLabels = {"+% gold!", "+% золота!", "+% गोल्ड!", "+% Gold!", "¡+% oro más!", "+% d'or\u00a0!", "+% oro!", "+% de ouro!"};
    /**
     * Short caption, kept apart from videoAdLabels, which says explicitly that the video is an
     * advertisement.
     */
    public static final String[] videoLabels = {"Video", "Видео", "वीडियो", "Video", "Video", "Vidéo", "Video", "Vídeo"};
    /**
     * Button text for an ad. Several slots keep the English words Video Ad.
     */
    public static final String[] videoAdLabels = {"Video Ad", "Видео реклама", "Video Ad", "Video Ad ", "Video Ad", "Video Ad", "Video Ad", "Vídeo Ad"};
    /**
     * Full reward message. gotGoldShortLabels further down is the shorter form of the same message
     * with the same single %.
     */
    public static final String[] gotGoldLabels = {"You got % gold!", "Вы получили % золота!", "आप % सोना मिल गया है!", "% Gold erhalten!", "¡Has conseguido % oro!", "Tu as reçu % d'or\u00a0!", "Hai ricevuto % oro!", "Você obteve % de ouro!"};
    public static final String[] rateRequestLabels = {"We'd really appreciate it if you could rate the game or share your ideas about how to make it better!", "Мы будем вам благодарны, если вы оцените игру или предложите свои идеи по её улучшению!", "हम आप के लिए आभारी है, तो आप खेल की सराहना करते हैं या इसे बेहतर बनाने के उपाय की पेशकश हो जाएगा!", "Wir würden uns sehr freuen, wenn du das Spiel bewertest oder uns deine Ideen dazu mitteilst, wie wir es verbessern können!", "¡Te agradeceríamos que puntuaras el juego o compartieras tus ideas sobre cómo mejorarlo!", "Tu as des remarques ou des suggestions\u00a0? N'hésite pas à nous en faire part\u00a0! Ton avis nous permettra de rendre le jeu toujours plus captivant\u00a0!", "Ci faresti davvero un grande piacere valutando il gioco o condividendo le tue idee su come migliorarlo!", "Gostaríamos muito que você avaliasse o jogo ou compartilhasse suas ideias sobre como melhorá-lo!"};
    /**
     * Decline answer for the rating prompt.
     */
    public static final String[] noThanksLabels = {"No thanks", "Не предлагать", "पेशकश करने के लिए नहीं", "Nein, danke.", "No, gracias", "Non merci", "No, grazie", "Não, obrigado"};
    /**
     * Caption of the close button.
     */
    public static final String[] closeLabels = {"Close", "Закрыть", "पास", "Schließen", "Cerrar", "Fermer", "Chiudi", "Fechar"};
    /**
     * Explains why signing in is needed. loginLabels is the matching button.
     */
    public static final String[] signInPromptLabels = {"Sign in with Google Play to access your achievements and records.", "Войдите с помощью игровых сервисов Google чтобы получить доступ к достижениям и рекордам!", "उपलब्धियों और रिकॉर्ड तक पहुंच हासिल करने गूगल गेम सेवाओं के साथ साइन इन!", "Melde dich bei Google Play an, um auf deine Erfolge und Rekorde zuzugreifen.", "Inicia sesión con Google Play para acceder a tus logros y récords.", "Connecte-toi avec Google Play pour accéder à tes succès et meilleurs scores.", "Accedi con Google Play per visualizzare i tuoi obiettivi e i tuoi record.", "Entre com o Google Play para acessar suas conquistas e seus registros."};
    /**
     * Caption of the sign-in button.
     */
    public static final String[] loginLabels = {"Log in", "Войти", "में प्रवेश करें", "Anmelden", "Iniciar sesión", "Connexion", "Accedi", "Fazer login"};

    /**
     * Shown when an ad was not watched in full, so no reward applies.
     */
    public static final String[] adNotWatchedLabels = {"You didn't watch the ad!", "Вы не досмотрели рекламное видео!", "आप प्रोमोशनल वीडियो निरीक्षण नहीं कर रहे हैं!", "Du hast die Werbung nicht angesehen!", "¡No has visto el anuncio!", "Tu n'as pas regardé la pub\u00a0!", "Non hai guardato l\u2019annuncio!", "Você não assistiu ao anúncio!"};
    /**
     * Daily reward message; the % is the gold amount. Only the English slot breaks the line with
     * \n, so the layout differs by language.
     */
    public static final String[] dailyRewardLabels = {"Daily reward!\nYou got % gold!", "Ежедневная награда! Получено % золота!", "डेली इनाम! पुन: प्राप्त% सोना!", "Tägliche Belohnung! % Gold erhalten!", "¡Recompensa diaria! ¡Has conseguido % oro!", "Récompense quotidienne\u00a0! Tu as reçu % d'or\u00a0!", "Ricompensa giornaliera! Hai ricevuto % oro!", "Recompensa diária! Você obteve % de ouro!"};
    /**
     * Name of the trials mode. trialsDescriptionLabels explains it.
     */
    public static final String[] trialsLabels = {"Trials", "Испытания", "कसौटी", "Prüfungen", "Pruebas", "Défis", "Prove", "Desafios"};
    /**
     * Uses two gaps: %1 is the gold reward and %2 the number of trials completed, as the wording
     * shows. Both begin with %, so a substitution that replaced a bare % would also hit them, and
     * each marker has to be matched in full. The Portuguese slot keeps both sentences on one line,
     * while the other slots split them with \n.
     */
    public static final String[] trialsDescriptionLabels = {"Complete especially difficult levels to get a reward of %1 gold!\nTrials completed: %2", "Пройдите особо тяжелые уровни чтобы получить награду в %1 золота!\nВсего пройдено: %2 испытаний.", "बढ़ स्तरों जाओ %1 सोने में पुरस्कार प्राप्त करने के!\nकुल यात्रा: %2 परीक्षण।", "Absolviere besonders schwierige Level und erhalte eine Belohnung von %1 Gold!\nPrüfungen abgeschlossen: %2", "¡Completa niveles especialmente difíciles para conseguir una recompensa de %1 oro!\nPruebas completadas: %2", "Viens à bout de redoutables niveaux et reçois en récompense %1\u00a0d'or\u00a0!\nDéfis accomplis\u00a0: %2", "Completa dei livelli particolarmente difficili per ottenere una ricompensa di %1 oro!\nProve completate: %2", "Conclua níveis especialmente difíceis para obter uma recompensa de %1 de ouro! Desafios concluídos: %2"};
    /**
     * Short form of gotGoldLabels. The Hindi slot is written as Unicode escapes and still contains
     * the % gap as a plain character.
     */
    public static final String[] gotGoldShortLabels = {"Got % gold!", "Получено % золота!", "\u092f\u0939 % \u0938\u094b\u0928\u0947 \u092a\u094d\u0930\u093e\u092a\u094d\u0924!", "% Gold erhalten!", "¡Has conseguido % oro!", "Tu as reçu % d'or\u00a0!", "Ricevuto: % oro!", "% de ouro obtido!"};
    /**
     * Heading over the mode list.
     */
    public static final String[] gameModesLabels = {"Game Modes", "Режимы", "खेल मोड", "Spielmodi", "Modos de juego", "Modes de jeu", "Modalità di gioco", "Modos de jogo"};
    /**
     * Premium heading. premiumDescriptionLabels, noAdsDescriptionLabels and doubleGoldLabels below
     * describe what it includes.
     */
    public static final String[] premiumLabels = {"Premium", "Премиум", "प्रीमियम", "Premium", "Premium", "Premium", "Premium", "Premium"};
    /**
     * One-line description of the permanent purchase.
     */
    public static final String[] premiumDescriptionLabels = {"Buy premium status forever", "Купить премиум статус навсегда", "Buy premium status forever", "Permanenten Premium-Status kaufen", "Compra el estatus Premium para siempre", "Deviens membre Premium à vie", "Acquista lo stato Premium per sempre", "Comprar status premium permanente"};
    /**
     * First perk: pop-up ads stop, while rewarded videos stay available.
     */
    public static final String[] noAdsDescriptionLabels = {"No pop-up ads (you still be able to watch video with rewards)", "Никакой всплывающей рекламы (у вас останется возможность смотреть видео с наградами)", "No pop-up ads (you still be able to watch video with rewards)", "Keine Pop-up-Werbung (Du kannst dennoch Videos für Belohnungen ansehen)", "Sin anuncios emergentes (aun así podrás ver videos con recompensas)", "Plus de pub (mais tu pourras continuer de regarder des vidéos pour gagner des récompenses)", "Nessun annuncio pop-up (potrai comunque guardare i video con le ricompense)", "Sem anúncios pop-up (você ainda poderá assistir ao vídeo com recompensas)"};
    /**
     * Second perk: doubled gold for levels.
     */
    public static final String[] doubleGoldLabels = {"Double gold for levels", "Двойное золото за уровни", "Double gold for levels", "Doppeltes Gold für Level", "El doble de oro en cada nivel", "Deux fois plus d'or à la fin des niveaux", "Oro raddoppiato per ogni livello", "Dobro de ouro para níveis"};
    /**
     * Caption of the purchase button.
     */
    public static final String[] buyLabels = {"Buy", "Купить", "Buy", "Kaufen", "Comprar", "Acheter", "Compra", "Comprar"};
    /**
     * Price shown as fixed text per language. The Russian slot holds its own amount and currency
     * sign, and every other slot holds the same dollar amount. The price is a literal here, so
     * changing it means editing this array.
     */
    public static final String[] priceLabels = {"2.99$", "179р", "2.99$", "2.99$", "2.99$", "2.99$", "2.99$", "2.99$"};
    /**
     * Confirmation after a purchase.
     */
    public static final String[] thanksForBuyingLabels = {"Thanks for buying!", "Спасибо за покупку!", "Thanks for buying!", "Vielen Dank für den Einkauf!", "¡Gracias por tu compra!", "Merci de ton achat\u00a0!", "Grazie per l\u2019acquisto!", "Obrigado pela compra!"};
    /**
     * Level goal with no number.
     */
    public static final String[] completeLevelLabels = {"Complete level!", "Пройдите уровень!", "Complete level!", "Absolviere den Level!", "¡Completa el nivel!", "Termine le niveau\u00a0!", "Completa il livello!", "Nível concluído!"};
    /**
     * Score goal; the % is the target score, so 3000 gives Reach 3000 Score!.
     */
    public static final String[] reachScoreLabels = {"Reach % Score!", "Наберите % очков!", "Reach % Score!", "Erreiche % Punkte!", "¡Consigue una puntuación de %!", "Atteins un score de %\u00a0!", "Raggiungi il punteggio di %!", "Atinja % ponto(s)!"};
    /**
     * Progress line; the % is the remaining score, not the target used in reachScoreLabels.
     */
    public static final String[] scoreLeftLabels = {"% score left to complete!", "Осталось набрать % очков!", "% score left to complete!", "% Punkte bis zum Ziel!", "¡Falta una puntuación de % para completar!", "Inscris encore % points pour terminer le niveau\u00a0!", "Ancora % punti per completare!", "% ponto(s) faltando para conclusão!"};
    /**
     * Caption above the gold balance. The number itself is shown separately, since there is no
     * gap.
     */
    public static final String[] yourGoldLabels = {"Your gold", "Ваше золото", "Your gold", "Dein Gold", "Tu oro", "Ton or", "Il tuo oro", "Seu ouro"};
    /**
     * All eight slots are identical, so switching language does not change this caption.
     */
    public static final String[] adSettingsLabels = {"Ad Settings", "Ad Settings", "Ad Settings", "Ad Settings", "Ad Settings","Ad Settings",  "Ad Settings", "Ad Settings"};
    /**
     * Caption for the language choice. Its Russian slot is the only one that differs from the
     * others.
     */
    public static final String[] langLabels = {"Lang", "Язык", "Lang", "Lang", "Lang", "Lang", "Lang", "Lang"};

    /**
     * Defines the slot order used by every array: languageIndex 0 is English, 1 Russian, up to 7
     * Portuguese. Each name is written in English. Adding a language means a new entry here and a
     * new entry at the same position in each array above and below.
     */
    public static final String[] languageNamesLabels = {"English", "Russian", "Hindi", "German", "Spanish", "French", "Italian", "Portuguese"};

    /**
     * Two-line message shown after the last level, offering a random level. Its \n splits the news
     * from the offer.
     */
    public static final String[] allLevelsPassedLabels = {"You have passed all levels of the game!\nSoon we will release new ones, but for now you can play a random level!", "Вы прошли все уровни игры!\nСкоро мы выпустим новые, а пока что вы можете сыграть случайный уровень!", "You have passed all levels of the game!\nSoon we will release new ones, but for now you can play a random level!", "You have passed all levels of the game!\nSoon we will release new ones, but for now you can play a random level!", "You have passed all levels of the game!\nSoon we will release new ones, but for now you can play a random level!","You have passed all levels of the game!\nSoon we will release new ones, but for now you can play a random level!", "You have passed all levels of the game!\nSoon we will release new ones, but for now you can play a random level!", "You have passed all levels of the game!\nSoon we will release new ones, but for now you can play a random level!"};
    /**
     * Exit caption, distinct from endLabels above.
     */
    public static final String[] exitLabels = {"Exit", "Выход", "Exit", "Exit", "Exit", "Exit", "Exit", "Exit"};
    /**
     * Shown when the reward video cannot play yet. It asks the player to check the connection and
     * retry.
     */
    public static final String[] rewardVideoNotReadyLabels = {"The reward video is not ready yet, check your internet connection and try again!", "Наградное видео еще не готово, проверьте ваше интернет подключение и попробуйте снова!", "The reward video is not ready yet, check your internet connection and try again!", "The reward video is not ready yet, check your internet connection and try again!", "The reward video is not ready yet, check your internet connection and try again!", "The reward video is not ready yet, check your internet connection and try again!", "The reward video is not ready yet, check your internet connection and try again!", "The reward video is not ready yet, check your internet connection and try again!"};
    /**
     * Explains that signing in to play services comes before buying. It links the purchase flow to
     * loginLabels.
     */
    public static final String[] loginRequiredLabels = {"To purchase, you need to login to play services!", "Для покупки необходимо войти в игровые сервисы!", "To purchase, you need to login to play services!", "To purchase, you need to login to play services!", "To purchase, you need to login to play services!", "To purchase, you need to login to play services!", "To purchase, you need to login to play services!", "To purchase, you need to login to play services!"};

    /**
     * yesLabels and noLabels form a pair of answers and share the same slot order.
     */
    public static final String[] yesLabels = {"Yes", "Да", "Yes", "Yes", "Yes", "Yes", "Yes", "Yes"};
    public static final String[] noLabels = {"No", "Нет", "No", "No", "No", "No", "No", "No"};

    /**
     * This field and the two below are not final, so besides their slots the whole array reference
     * can be replaced at run time. Code that kept the old array would keep showing the old text.
     * The % is the gold amount.
     */
    public static String[] watchAdForGoldLabels = {"Watch video ad to get % gold as a reward?", "Посмотреть видео рекламу чтобы получить в награду % золота?", "Watch video ad to get % gold as a reward?", "Watch video ad to get % gold as a reward?", "Watch video ad to get % gold as a reward?", "Watch video ad to get % gold as a reward?", "Watch video ad to get % gold as a reward?", "Watch video ad to get % gold as a reward?"};
    /**
     * Same question as watchAdForGoldLabels, but the % is a turn count.
     */
    public static String[] watchAdForTurnsLabels = {"Watch video ad to get % turns as a reward?", "Посмотреть видео рекламу чтобы получить в награду % ходов?", "Watch video ad to get % turns as a reward?", "Watch video ad to get % turns as a reward?", "Watch video ad to get % turns as a reward?", "Watch video ad to get % turns as a reward?", "Watch video ad to get % turns as a reward?", "Watch video ad to get % turns as a reward?"};
    /**
     * Version of the question without a number: it has no % gap.
     */
    public static String[] watchAdForRewardLabels = {"Watch video ad to get a reward?", "Посмотреть видео рекламу чтобы получить награду?", "Watch video ad to get a reward?", "Watch video ad to get a reward?", "Watch video ad to get a reward?", "Watch video ad to get a reward?", "Watch video ad to get a reward?", "Watch video ad to get a reward?"};

    /**
     * General connection error. purchaseErrorLabels below is the variant for a failed purchase.
     */
    public static final String[] connectionErrorLabels = {"Connection error, check your internet connection and try again", "Ошибка подключения, проверьте ваше подключение к интернету и попробуйте снова", "Connection error, check your internet connection and try again", "Connection error, check your internet connection and try again", "Connection error, check your internet connection and try again", "Connection error, check your internet connection and try again", "Connection error, check your internet connection and try again", "Connection error, check your internet connection and try again"};
    /**
     * Error shown when a purchase fails. Like the other error texts, it asks the player to check
     * the connection and try again.
     */
    public static final String[] purchaseErrorLabels = {"Purchase error, please check your internet connection and try again!", "Ошибка во время покупки, пожалуйста, проверьте ваше интернет соединение и попробуйте снова!", "Purchase error, please check your internet connection and try again!", "Purchase error, please check your internet connection and try again!", "Purchase error, please check your internet connection and try again!", "Purchase error, please check your internet connection and try again!", "Purchase error, please check your internet connection and try again!", "Purchase error, please check your internet connection and try again!"};
}
